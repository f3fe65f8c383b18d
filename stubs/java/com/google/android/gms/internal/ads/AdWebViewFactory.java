// Stand-in for the ad SDK's ad web view factory: builds an AdWebView with
// the first commit's WebViewSupplier, or loads a page into one with its WebViewLoader.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import ads.search.SignalComponents;
import ads.search.SignalLifecycleListener;
import app.ads2.AdConfig;
import app.ads2.AdTimingRecorder;
import app.ads2.AdWebView;
import app.ads2.AdWebViewInfo;
import app.ads2.CacheException;
import app.ads2.ThreadPools;
import app.ads2.VersionInfo;
import app.ads2.WebPageListener;

public final class AdWebViewFactory {
    public static AdWebView newAdWebView(Context context, AdWebViewInfo info, String url, boolean isFullScreen, boolean isOverlay,
            AdConfig clickHelper, VersionInfo versionInfo, AdTimingRecorder timing, SignalLifecycleListener lifecycle,
            SignalComponents signals, od options, WebPageListener pageListener, boolean isTestMode) throws CacheException {
        // Any failure while the web view is built, Errors included, is rethrown as one CacheException.
        try {
            return (AdWebView) new WebViewSupplier(context, info, url, isFullScreen, isOverlay, clickHelper, versionInfo,
                    timing, lifecycle, signals, options, pageListener, isTestMode).get();
        } catch (Throwable e) {
            throw new CacheException("Init failed.", e);
        }
    }

    public static ListenableFuture<AdWebView> loadAdWebView(Context context, VersionInfo versionInfo, String url,
            AdConfig clickHelper, SignalComponents signals) {
        return q0.OooOO0o(Futures.immediateFuture(null), new WebViewLoader(context, clickHelper, versionInfo, signals, url),
                ThreadPools.mainExecutor);
    }
}
