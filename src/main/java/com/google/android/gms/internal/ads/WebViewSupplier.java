/*
 * ValueSupplier that builds a fully wired ad web view from thirteen values captured at
 * construction. Each get() creates a new AdWebViewImpl from those values and wraps it in a
 * DefaultAdView. It then installs a web view client from the platform compat layer and an
 * AdWebChromeClient, and returns the view. Nothing is cached, so repeated calls give separate
 * views that share the same configuration objects.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import ads.search.AdServiceLocator;
import ads.search.SignalComponents;
import ads.search.SignalLifecycleListener;

import app.ads2.AdConfig;
import app.ads2.AdTimingRecorder;
import app.ads2.AdWebView;
import adsupport.AdWebChromeClient;
import app.ads2.AdWebViewInfo;
import adsupport.DefaultAdView;
import app.ads2.ValueSupplier;
import app.ads2.VersionInfo;
import app.ads2.WebPageListener;

final class WebViewSupplier implements ValueSupplier {
    private final Context context;
    private final od adConfig;
    private final AdConfig requestPolicy;
    private final SignalLifecycleListener clientFactory;
    private final AdWebViewInfo loaderParams;
    private final WebPageListener executor;
    private final boolean isFullScreen;
    private final boolean isOverlay;
    private final boolean isTestMode;
    private final VersionInfo settings;
    private final AdTimingRecorder callback;
    private final SignalComponents environment;
    private final String url;

    /**
     * Stores each argument unchanged; the parameter order differs from the field order, so callers
     * must follow this signature.
     */
    WebViewSupplier(Context context, AdWebViewInfo loaderParams, String url, boolean isFullScreen, boolean isOverlay, AdConfig requestPolicy, VersionInfo settings, AdTimingRecorder callback, SignalLifecycleListener clientFactory, SignalComponents environment, od adConfig, WebPageListener executor, boolean isTestMode) {
        this.context = context;
        this.loaderParams = loaderParams;
        this.url = url;
        this.isFullScreen = isFullScreen;
        this.isOverlay = isOverlay;
        this.requestPolicy = requestPolicy;
        this.settings = settings;
        this.callback = callback;
        this.clientFactory = clientFactory;
        this.environment = environment;
        this.adConfig = adConfig;
        this.executor = executor;
        this.isTestMode = isTestMode;
    }

    @Override
    public final Object get() {
        Context context = this.context;
        AdWebViewInfo loaderParams = this.loaderParams;
        String url = this.url;
        boolean isFullScreen = this.isFullScreen;
        boolean isOverlay = this.isOverlay;
        AdConfig requestPolicy = this.requestPolicy;
        VersionInfo settings = this.settings;
        AdTimingRecorder callback = this.callback;
        SignalLifecycleListener clientFactory = this.clientFactory;
        SignalComponents environment = this.environment;
        od adConfig = this.adConfig;
        WebPageListener executor = this.executor;
        boolean isTestMode = this.isTestMode;
        // Arguments are passed to AdWebViewImpl.newInstance in the same order as this
        // constructor's parameters.
        AdWebView adView = new DefaultAdView(AdWebViewImpl.newInstance(context, loaderParams, url, isFullScreen, isOverlay, requestPolicy, settings, callback, clientFactory, environment, adConfig, executor, isTestMode));
        // The client is created for the wrapping view, not the inner instance, using the same
        // adConfig and overlay flag given to the view.
        adView.setWebViewClient(AdServiceLocator.getPlatformCompat().createWebViewClient(adView, this.adConfig, this.isOverlay));
        // The chrome client is likewise bound to the wrapper view.
        adView.setWebChromeClient(new AdWebChromeClient(adView));
        return adView;
    }
}
