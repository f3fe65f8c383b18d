/*
 * Starts one app open ad load at a time and reports its outcome. loadAd, on the main thread,
 * rejects a null ad unit id, builds an AdRequestSnapshot with a full-screen interstitial size,
 * stores it in an AppOpenRequestMarker and passes it to requestExecutor, which calls back into
 * createComponentBuilder to assemble the request component. The resulting future is kept in
 * pendingLoad, which both blocks further loads and drives isLoading. Its result goes to
 * AppOpenLoadResultCallback on executor.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import app.common.client.Preconditions;
import app.ads2.AdCreativeFactory;
import app.ads2.ListenerHub2;
import app.ads2.AdFlags;
import app.ads2.AdLoadCallback;
import app.ads2.AdLog;
import app.ads2.AdMarker2;
import app.ads2.AdRequestBuilder3;
import app.ads2.AdRequestParcel;
import app.ads2.AdRequestSnapshot;
import app.ads2.AdSize;
import app.ads2.EmptyHolder15;
import app.ads2.GlobalServices;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import app.ads2.ParcelableInt;
import app.ads2.RequestBuilder2;
import app.ads2.RequestExecutor;
import app.ads2.RequestSpec2;
import app.ads2.ResultHolder3;
import app.ads2.ViewAdapter;
import app.ads2.ErrorLogger;

public final class AppOpenAdLoader implements AdSourceLoader<ViewAdapter> {
    private final AdRequestBuilder3 requestBuilder;
    final ListenerHub2 listenerHub;
    private final AdRootComponent rootComponent;
    final Executor executor;
    private final Context context;
    private final ViewGroup adFrame;
    /**
     * Null until loadAd starts a request; once it is set, loadAd returns false, and isLoading is
     * true until the future completes.
     */
    ListenableFuture<ViewAdapter> pendingLoad;
    final RequestExecutor<AdCreativeFactory, ViewAdapter> requestExecutor;

    public AppOpenAdLoader(Context context, Executor executor, AdRootComponent loaderFactory, RequestExecutor<AdCreativeFactory, ViewAdapter> loaderBuilder, ListenerHub2 eventRelay, AdRequestBuilder3 requestConfig) {
        this.context = context;
        this.executor = executor;
        this.rootComponent = loaderFactory;
        this.requestExecutor = loaderBuilder;
        this.listenerHub = eventRelay;
        this.requestBuilder = requestConfig;
        // Created once and shared by every RequestSpec2 built in createComponentBuilder.
        this.adFrame = new FrameLayout(context);
    }

    /**
     * Called by requestExecutor through the lambda in loadAd, so the marker must be an
     * AppOpenRequestMarker or the cast throws ClassCastException. Its snapshot becomes the
     * request's custom settings, and AdFlags.useNewFlowFlag picks the listener wiring.
     */
    final synchronized RequestBuilder2 createComponentBuilder(AdMarker2 marker) {
        RequestBuilder2 adLoaderBuilder;
        AppOpenRequestMarker request = (AppOpenRequestMarker) marker;
        // Both branches use the same spec and permissions and differ only in listeners: this one
        // adds none before build(), the other adds a copy of listenerHub run on executor.
        if (GlobalServices.getStorage().get(AdFlags.useNewFlowFlag).booleanValue()) {
            adLoaderBuilder = this.rootComponent.requestBuilder().withRequestSpec(new RequestSpec2(this.adFrame))
                    .withCustomSettings(new AdRequestModule.Builder()
                            .setContext(this.context)
                            .setSnapshot(request.snapshot)
                            .build())
                    .withAdSettings(new AdListenerModule.Builder()
                            .build());
        } else {
            // Listeners are registered on a copy of listenerHub; the failure listener and OooO0oo
            // get it with executor, while OooOO0 gets it without one.
            ListenerHub2 copy = ListenerHub2.copy(this.listenerHub);
            AdListenerModule.Builder withListeners = new AdListenerModule.Builder();
            withListeners.addFailureListener(copy, this.executor);
            withListeners.OooO0oo(copy, this.executor);
            withListeners.OooOO0(copy);
            adLoaderBuilder = this.rootComponent.requestBuilder().withRequestSpec(
                    new RequestSpec2(this.adFrame))
                    .withCustomSettings(new AdRequestModule.Builder()
                            .setContext(this.context)
                            .setSnapshot(request.snapshot)
                            .build())
                    .withAdSettings(withListeners.build());
        }
        return adLoaderBuilder;
    }

    public final void setPublisherParams(ParcelableInt listener) {
        this.requestBuilder.setPublisherParams(listener);
    }

    @Override
    public final boolean isLoading() {
        // Not synchronized, so the field is read once into a local and the null check and the
        // isDone test see the same future.
        Future future = this.pendingLoad;
        return future != null && !future.isDone();
    }

    @Override
    public final synchronized boolean loadAd(AdRequestParcel adRequestParcel, String adUnitId, EmptyHolder15 emptyHolder15, AdLoadCallback<? super ViewAdapter> adLoadCallback) {
        Preconditions.checkMainThread("loadAd must be called on the main UI thread.");
        if (adUnitId == null) {
            AdLog.warn("Ad unit ID should not be null for app open ad.");
            // Error code 1 reaches listenerHub later on executor, not inside this call, while
            // loadAd returns false at once.
            this.executor.execute(() -> {
                this.listenerHub.onErrorCode(1);
            });
            return false;
        }
        // While pendingLoad is set, another call returns false without starting a second request.
        if (this.pendingLoad != null) {
            return false;
        }
        // adRequestParcel is dereferenced here, so a null request throws NullPointerException
        // before anything is stored.
        ErrorLogger.recordRequest(this.context, adRequestParcel.manualImpressionsEnabled);
        // Ad size is fixed to AdSize.createInterstitialFullSize() for app open loads and is set
        // before the request parcel is attached.
        AdRequestSnapshot build = this.requestBuilder.setAdUnitId(adUnitId)
                .setAdSize(AdSize.createInterstitialFullSize())
                .setAdRequest(adRequestParcel)
                .build();
        AppOpenRequestMarker requestHolder = new AppOpenRequestMarker();
        requestHolder.snapshot = build;
        // The future is stored before the callback is added, so a later loadAd call sees the
        // pending load; the lambda defers component creation to requestExecutor.
        this.pendingLoad = this.requestExecutor.executeRequest(
                new ResultHolder3(
                        requestHolder),
                adMarker -> {
                    return AppOpenAdLoader.this.createComponentBuilder(adMarker);
                });
        // Completion goes to AppOpenLoadResultCallback on executor, together with the same requestHolder.
        Futures.addCallback(
                this.pendingLoad,
                new AppOpenLoadResultCallback(this, adLoadCallback, requestHolder),
                this.executor);
        return true;
    }
}
