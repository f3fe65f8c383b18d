/*
 * Builds an app-open ad loader chain and exposes it through the BaseAdLoader methods. The
 * constructor puts the given listener on an AdListenerForwarder and hands that forwarder to a
 * NativeAdSourceLoader together with the component, context and request builder. It then wraps the
 * loader in a SignalRequester keyed by the request builder's ad unit id.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.AdRootComponent;

/**
 * Every call is passed straight to one SignalRequester. All methods except onRequest are synchronized
 * on this wrapper.
 */
public final class AppOpenAdWrapper extends BaseAdLoader {
    private final SignalRequester adManager;

    public AppOpenAdWrapper(Context context,
                            AdRootComponent adsComponent,
                            AdRequestBuilder3 requestBuilder,
                            AdFormatConfig formatConfig,
                            IAdCallbackListener callbackListener) {
        AdListenerForwarder helper = new AdListenerForwarder(formatConfig);
        // The loader is given the forwarder, not the listener, so events reach callbackListener
        // only through the forwarder.
        helper.setAdListener(callbackListener);
        com.google.android.gms.internal.ads.NativeAdSourceLoader nativeAdLoader = new com.google.android.gms.internal.ads.NativeAdSourceLoader(
                adsComponent, context, helper, requestBuilder);
        this.adManager = new SignalRequester(nativeAdLoader, requestBuilder.getAdUnitId());
    }

    @Override
    public final synchronized String getToken() {
        return this.adManager.getRemoteString();
    }

    @Override
    public final synchronized String getAdId() {
        return this.adManager.getRemoteStringAlt();
    }

    @Override
    public final synchronized boolean isEnabled() {
        return this.adManager.isReady();
    }

    @Override
    public final synchronized void onEvent(AdRequestParcel request, int count) {
        this.adManager.start(request, count);
    }

    @Override
    public final void onRequest(AdRequestParcel request) {
        // A single request starts with a count of 1, the same as onEvent(request, 1), except that
        // it does not take this wrapper's lock.
        this.adManager.start(request, 1);
    }
}
