package com.google.android.gms.internal.ads;

import android.content.Context;

import app.ads2.AdFlags;
import app.ads2.AdListenerForwarder;
import app.ads2.AdLoadCallback;
import app.ads2.AdLog;
import app.ads2.AdRendererFactory;
import app.ads2.AdRequestBuilder3;
import app.ads2.AdRequestParcel;
import app.ads2.AdRequestSnapshot;
import app.ads2.ScreenState;
import app.ads2.EmptyHolder15;
import app.ads2.ErrorWithCode2;
import app.ads2.GlobalServices;
import app.ads2.BaseAdapter;
import app.ads2.WaterfallRunner;
import ads.search.AdServiceLocator;
import app.ads2.ErrorLogger;

/**
 * Loads native ads and reports readiness through the most recent waterfall run.
 */
public final class ooOOOOoo implements AdSourceLoader<BaseAdapter> {
    final o0000_2 OooO0O0;
    final AdListenerForwarder OooO0Oo;
    private final AdRequestBuilder3 OooO00o;
    private final Context OooO0OO;
    /**
     * Set when a load request starts.
     */
    private WaterfallRunner OooO0o0;

    public ooOOOOoo(o0000_2 nativeAdRendererFactory, Context context,
                    AdListenerForwarder listener,
                    AdRequestBuilder3 requestBuilder) {
        this.OooO0O0 = nativeAdRendererFactory;
        this.OooO0OO = context;
        this.OooO0Oo = listener;
        this.OooO00o = requestBuilder;
    }
    @Override
    public final boolean isLoading() {
        // Stays false until a load has started, and then reflects only the most recent load.
        return this.OooO0o0 != null && this.OooO0o0.isReady();
    }
    @Override
    public final boolean loadAd(AdRequestParcel adRequestParcel,
                                 String adUnitId,
                                 EmptyHolder15 videoOptionsParcel,
                                 AdLoadCallback<? super BaseAdapter> callback) {
        AdServiceLocator.getScreenState();
        // App ID is checked before the ad unit ID, so a request missing both reports code 8, not
        // 1. Failures are posted to the executor, so the listener fires after this method has
        // returned false.
        if (ScreenState.isIntegrationManagerOnly(this.OooO0OO) && adRequestParcel.mediationConfig == null) {
            AdLog.error("Failed to load the ad because app ID is missing.");
            this.OooO0O0.OooO0o0().execute(() -> {
                this.OooO0Oo.getFailureListener().onErrorCode(8);
            });
            return false;
        } else if (adUnitId == null) {
            AdLog.error("Ad unit ID should not be null for NativeAdLoader.");
            this.OooO0O0.OooO0o0().execute(() -> {
                this.OooO0Oo.getFailureListener().onErrorCode(1);
            });
            return false;
        } else {
            // Request settings are applied only after both checks pass, so a rejected request
            // changes no global state.
            ErrorLogger.recordRequest(this.OooO0OO, adRequestParcel.manualImpressionsEnabled);
            // Ad count defaults to 1. Only an ErrorWithCode2 options object overrides it, with its
            // code; any other type, including null, leaves 1.
            int i = 1;
            if (videoOptionsParcel instanceof ErrorWithCode2) {
                i = ((ErrorWithCode2) videoOptionsParcel).code;
            }
            AdRequestSnapshot adRequestInfoParcel = this.OooO00o.setAdRequest(adRequestParcel)
                    .setAdCount(i).build();
            boolean filesDiskCacheEnabled = GlobalServices.getStorage().get(AdFlags.FILES_DISK_CACHE_ENABLED);
            // With the flag on, the renderer is built without any listeners attached.
            AdRendererFactory nativeAdRenderer =
                    (filesDiskCacheEnabled
                            ? this.OooO0O0.OooOOOo()
                            .withRequest(new o00OO_2.OooO00o_2()
                                    .OooO0oO(this.OooO0OO)
                                    .OooO0OO(adRequestInfoParcel)
                                    .OooO0Oo())
                            .withSignals(new o0oOOo_2.OooO00o_2().OooOOO())
                            : this.OooO0O0.OooOOOo().withRequest(new o00OO_2.OooO00o_2()
                            .OooO0oO(this.OooO0OO)
                            .OooO0OO(adRequestInfoParcel)
                            .OooO0Oo())
                            .withSignals(new o0oOOo_2.OooO00o_2()
                                    .OooO0oO(this.OooO0Oo.getClickListener(),
                                            this.OooO0O0.OooO0o0())
                                    .OooO0Oo(this.OooO0Oo.getFailureListener(),
                                            this.OooO0O0.OooO0o0())
                                    .OooO0o(this.OooO0Oo.getImpressionListener(),
                                            this.OooO0O0.OooO0o0())
                                    .OooOO0O(this.OooO0Oo.getAppEventListener(),
                                            this.OooO0O0.OooO0o0())
                                    .OooO0OO(this.OooO0Oo.getAdListener(),
                                            this.OooO0O0.OooO0o0())
                                    .OooOO0o(adRequestInfoParcel.videoInfo,
                                            this.OooO0O0.OooO0o0())
                                    .OooOOO())
                    )
                            .withParams(this.OooO0Oo.getRendererListener())
                            .buildFactory();
            this.OooO0O0.OooOo0().fill(1);
            // Each load replaces the previous runner, so a second call drops the reference to an
            // earlier runner that may still be in flight.
            this.OooO0o0 = new WaterfallRunner(this.OooO0O0.OooO0oO(),
                    this.OooO0O0.OooO0o(),
                    nativeAdRenderer.getRendererCache().fetchDefaultCached());
            // The callback is wrapped together with this loader and the renderer built above, so
            // the result is tied to this specific request.
            this.OooO0o0.onSignals(new oO0OOo0o(this, callback, nativeAdRenderer));
            return true;
        }
    }
}
