/*
 * Loads a native ad for an ad unit ID. loadAd first checks the context and arguments, and reports
 * any failure as an error code through the forwarder's failure listener on the listener executor.
 * Otherwise it builds a request snapshot and a renderer factory from the root component, then
 * starts a WaterfallRunner whose signals go to a NativeLoadResultCallback along with the caller's
 * callback. isLoading only reads the runner stored by the latest loadAd call that passed
 * validation.
 */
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

public final class NativeAdSourceLoader implements AdSourceLoader<BaseAdapter> {
    /**
     * Supplies the executors, the builder client and the JavaScript engine pool that loadAd uses.
     */
    final AdRootComponent rootComponent;
    final AdListenerForwarder listenerForwarder;
    private final AdRequestBuilder3 requestBuilder;
    private final Context context;
    /**
     * Set when a load request starts.
     */
    private WaterfallRunner waterfallRunner;

    public NativeAdSourceLoader(AdRootComponent nativeAdRendererFactory, Context context,
                    AdListenerForwarder listener,
                    AdRequestBuilder3 requestBuilder) {
        this.rootComponent = nativeAdRendererFactory;
        this.context = context;
        this.listenerForwarder = listener;
        this.requestBuilder = requestBuilder;
    }
    @Override
    public final boolean isLoading() {
        // The null check covers calls made before any loadAd has passed validation; after that the
        // answer comes from the latest runner's isReady.
        return this.waterfallRunner != null && this.waterfallRunner.isReady();
    }
    @Override
    public final boolean loadAd(AdRequestParcel adRequestParcel,
                                 String adUnitId,
                                 EmptyHolder15 videoOptionsParcel,
                                 AdLoadCallback<? super BaseAdapter> callback) {
        AdServiceLocator.getScreenState();
        // The app-ID check runs before the ad-unit check, so a call that fails both reports code
        // 8, not 1. Each failure path posts its code on the listener executor and returns false
        // without touching waterfallRunner, so an earlier runner stays visible to isLoading.
        if (ScreenState.isIntegrationManagerOnly(this.context) && adRequestParcel.mediationConfig == null) {
            AdLog.error("Failed to load the ad because app ID is missing.");
            this.rootComponent.listenerExecutor().execute(() -> {
                this.listenerForwarder.getFailureListener().onErrorCode(8);
            });
            return false;
        } else if (adUnitId == null) {
            AdLog.error("Ad unit ID should not be null for NativeAdLoader.");
            this.rootComponent.listenerExecutor().execute(() -> {
                this.listenerForwarder.getFailureListener().onErrorCode(1);
            });
            return false;
        } else {
            // The request is recorded only after both validation checks pass.
            ErrorLogger.recordRequest(this.context, adRequestParcel.manualImpressionsEnabled);
            // The ad count defaults to 1 and is replaced only when the holder is an
            // ErrorWithCode2, e.g. code 3 gives setAdCount(3).
            int i = 1;
            if (videoOptionsParcel instanceof ErrorWithCode2) {
                i = ((ErrorWithCode2) videoOptionsParcel).code;
            }
            AdRequestSnapshot adRequestInfoParcel = this.requestBuilder.setAdRequest(adRequestParcel)
                    .setAdCount(i).build();
            // With the flag off, every forwarder listener is registered together with the listener
            // executor, so those callbacks run there. The renderer listener is passed through
            // withParams in both branches.
            boolean filesDiskCacheEnabled = GlobalServices.getStorage().get(AdFlags.FILES_DISK_CACHE_ENABLED);
            // With the flag on, the renderer is built without any listeners attached.
            AdRendererFactory nativeAdRenderer =
                    (filesDiskCacheEnabled
                            ? this.rootComponent.adBuilderClient()
                            .withRequest(new AdRequestModule.Builder()
                                    .setContext(this.context)
                                    .setSnapshot(adRequestInfoParcel)
                                    .build())
                            .withSignals(new AdListenerModule.Builder().build())
                            : this.rootComponent.adBuilderClient().withRequest(new AdRequestModule.Builder()
                            .setContext(this.context)
                            .setSnapshot(adRequestInfoParcel)
                            .build())
                            .withSignals(new AdListenerModule.Builder()
                                    .addClickListener(this.listenerForwarder.getClickListener(),
                                            this.rootComponent.listenerExecutor())
                                    .addFailureListener(this.listenerForwarder.getFailureListener(),
                                            this.rootComponent.listenerExecutor())
                                    .addImpressionListener(this.listenerForwarder.getImpressionListener(),
                                            this.rootComponent.listenerExecutor())
                                    .OooOO0O(this.listenerForwarder.getAppEventListener(),
                                            this.rootComponent.listenerExecutor())
                                    .addAdListener(this.listenerForwarder.getAdListener(),
                                            this.rootComponent.listenerExecutor())
                                    .OooOO0o(adRequestInfoParcel.videoInfo,
                                            this.rootComponent.listenerExecutor())
                                    .build())
                    )
                            .withParams(this.listenerForwarder.getRendererListener())
                            .buildFactory();
            // Runs on every call that passes validation, before the runner is created.
            this.rootComponent.javascriptEnginePool().fill(1);
            // Replaces any runner from an earlier call. The new runner gets the background and
            // scheduled executors and the renderer cache's default cached entry.
            this.waterfallRunner = new WaterfallRunner(this.rootComponent.backgroundExecutor(),
                    this.rootComponent.scheduledExecutor(),
                    nativeAdRenderer.getRendererCache().fetchDefaultCached());
            // loadAd returns true once this wiring is done, not when an ad has loaded. The result
            // arrives later through NativeLoadResultCallback, which holds this loader, the
            // caller's callback and the renderer factory.
            this.waterfallRunner.onSignals(new NativeLoadResultCallback(this, callback, nativeAdRenderer));
            return true;
        }
    }
}
