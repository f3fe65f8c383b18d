/*
 * Interceptor that, on each call, creates a new ad web view from the stored context, policy,
 * version settings and signal components. It wraps the view in an AdViewFuture and starts loading
 * the stored url. The input argument is not read, and every call builds its own view and future.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import ads.search.AdServiceLocator;
import ads.search.SignalComponents;

import app.ads2.AdConfig;
import app.ads2.AdWebView;
import app.ads2.AdViewFuture;
import app.ads2.AdWebViewInfo;
import app.ads2.CacheException;
import app.ads2.Interceptor;
import app.ads2.VersionInfo;
import com.google.common.util.concurrent.ListenableFuture;

final class WebViewLoader implements Interceptor {
    private final Context context;
    private final AdConfig requestPolicy;
    private final SignalComponents environment;
    private final VersionInfo settings;
    private final String url;

    WebViewLoader(Context context, AdConfig requestPolicy, VersionInfo settings, SignalComponents environment, String url) {
        this.context = context;
        this.requestPolicy = requestPolicy;
        this.settings = settings;
        this.environment = environment;
        this.url = url;
    }

    @Override
    public final ListenableFuture intercept(Object input) throws CacheException {
        Context context = this.context;
        AdConfig requestPolicy = this.requestPolicy;
        VersionInfo settings = this.settings;
        SignalComponents environment = this.environment;
        String url = this.url;
        AdServiceLocator.getWebViewFactory();
        // Every other view option is fixed here: default web view info, an empty string, both
        // flags false and several null arguments.
        AdWebView adView = AdWebViewFactory.newAdWebView(context, AdWebViewInfo.getDefault(), "", false, false, requestPolicy, settings, null, null, environment, od.getDefault(), null, false);
        AdViewFuture future = AdViewFuture.create(adView);
        // The load callback is attached before loadUrl, so a load that finishes quickly still
        // completes the future.
        adView.getWebViewClient().setLoadListener(new PageLoadedCallback(future));
        adView.loadUrl(url);
        // The future is returned before the page finishes loading; completion is driven by the
        // page load listener.
        return future;
    }
}
