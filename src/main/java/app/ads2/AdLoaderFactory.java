package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.AdWebViewFactory;

import ads.search.SignalComponents;

public final class AdLoaderFactory {
    private final AdWebViewFactory adLoader;
    private final Context context;
    private final AdRequestSnapshot requestFactory;
    private final AdConfig signalsFactory;
    private final VersionInfo identityStore;
    private final SignalComponents adConfig;
    private final com.google.android.gms.internal.ads.od deviceInfo;
    final DelayedRefresh analytics;
    private final WebPageListener executor;

    public AdLoaderFactory(AdWebViewFactory adLoader, Context context, AdRequestSnapshot requestFactory, AdConfig signalsFactory, VersionInfo identityStore, SignalComponents adConfig, com.google.android.gms.internal.ads.od deviceInfo, DelayedRefresh analytics, WebPageListener executor) {
        this.adLoader = adLoader;
        this.context = context;
        this.requestFactory = requestFactory;
        this.signalsFactory = signalsFactory;
        this.identityStore = identityStore;
        this.adConfig = adConfig;
        this.deviceInfo = deviceInfo;
        this.analytics = analytics;
        this.executor = executor;
    }

    /**
     * Builds an AdWebView from the size's adString and web view info. Each ad gets a new
     * LifecycleForwarder over this factory. The flag z is passed as the final argument; the other
     * two flags are always false.
     */
    public final AdWebView createAd(AdSize adSize, boolean z) throws CacheException {
        return AdWebViewFactory.newAdWebView(this.context, AdWebViewInfo.fromAdSize(adSize), adSize.adString, false, false, this.signalsFactory, this.identityStore, null, new LifecycleForwarder(this), this.adConfig, this.deviceInfo, this.executor, z);
    }

    /**
     * Same as createAd with the flag always false.
     */
    public final AdWebView createAdDefault(AdSize adSize) throws CacheException {
        return createAd(adSize, false);
    }
}
