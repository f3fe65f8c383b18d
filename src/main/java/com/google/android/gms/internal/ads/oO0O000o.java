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
import com.google.common.util.concurrent.ListenableFuture;
import app.ads2.ParcelableInt;
import app.ads2.RequestBuilder2;
import app.ads2.RequestExecutor;
import app.ads2.RequestSpec2;
import app.ads2.ResultHolder3;
import app.ads2.ViewAdapter;
import app.ads2.ErrorLogger;

public final class oO0O000o implements AdSourceLoader<ViewAdapter> {
    private final AdRequestBuilder3 OooO0oO;
    final ListenerHub2 OooO0Oo;
    private final o0000_2 OooO0OO;
    final Executor OooO0O0;
    private final Context OooO00o;
    private final ViewGroup OooO0o;
    ListenableFuture<ViewAdapter> OooO0oo;
    final RequestExecutor<AdCreativeFactory, ViewAdapter> OooO0o0;

    public oO0O000o(Context context, Executor executor, o0000_2 loaderFactory, RequestExecutor<AdCreativeFactory, ViewAdapter> loaderBuilder, ListenerHub2 eventRelay, AdRequestBuilder3 requestConfig) {
        this.OooO00o = context;
        this.OooO0O0 = executor;
        this.OooO0OO = loaderFactory;
        this.OooO0o0 = loaderBuilder;
        this.OooO0Oo = eventRelay;
        this.OooO0oO = requestConfig;
        // Created once and shared by every RequestSpec2 built in OooO0O0.
        this.OooO0o = new FrameLayout(context);
    }

    /**
     * Called back by executeRequest with the marker from loadAd; any other AdMarker2 type fails
     * the cast.
     */
    final synchronized RequestBuilder2 OooO0O0(AdMarker2 marker) {
        RequestBuilder2 adLoaderBuilder;
        oO0O0 request = (oO0O0) marker;
        // Both branches use the same spec and permissions and differ only in listeners: this one
        // adds none before OooOOO(), the other adds a copy of OooO0Oo run on OooO0O0.
        if (GlobalServices.getStorage().get(AdFlags.useNewFlowFlag).booleanValue()) {
            adLoaderBuilder = this.OooO0OO.OooOOO0().withRequestSpec(new RequestSpec2(this.OooO0o))
                    .withCustomSettings(new o00OO_2.OooO00o_2()
                            .OooO0oO(this.OooO00o)
                            .OooO0OO(request.OooO00o)
                            .OooO0Oo())
                    .withAdSettings(new o0oOOo_2.OooO00o_2()
                            .OooOOO());
        } else {
            ListenerHub2 copy = ListenerHub2.copy(this.OooO0Oo);
            o0oOOo_2.OooO00o_2 withListeners = new o0oOOo_2.OooO00o_2();
            withListeners.OooO0Oo(copy, this.OooO0O0);
            withListeners.OooO0oo(copy, this.OooO0O0);
            withListeners.OooOO0(copy);
            adLoaderBuilder = this.OooO0OO.OooOOO0().withRequestSpec(
                    new RequestSpec2(this.OooO0o))
                    .withCustomSettings(new o00OO_2.OooO00o_2()
                            .OooO0oO(this.OooO00o)
                            .OooO0OO(request.OooO00o)
                            .OooO0Oo())
                    .withAdSettings(withListeners.OooOOO());
        }
        return adLoaderBuilder;
    }

    public final void OooO0o0(ParcelableInt listener) {
        this.OooO0oO.setPublisherParams(listener);
    }

    @Override
    public final boolean isLoading() {
        Future future = this.OooO0oo;
        // Null means no load has started; a finished future also counts as not loading.
        return future != null && !future.isDone();
    }

    @Override
    public final synchronized boolean loadAd(AdRequestParcel adRequestParcel, String adUnitId, EmptyHolder15 emptyHolder15, AdLoadCallback<? super ViewAdapter> adLoadCallback) {
        // Must run on the main thread, before any other check.
        Preconditions.checkMainThread("loadAd must be called on the main UI thread.");
        if (adUnitId == null) {
            AdLog.warn("Ad unit ID should not be null for app open ad.");
            // The error code is posted to the executor rather than delivered inline, and no
            // request is started.
            this.OooO0O0.execute(() -> {
                this.OooO0Oo.onErrorCode(1);
            });
            return false;
        }
        // While OooO0oo is set, another call returns false without starting a second request.
        if (this.OooO0oo != null) {
            return false;
        }
        ErrorLogger.recordRequest(this.OooO00o, adRequestParcel.manualImpressionsEnabled);
        AdRequestSnapshot build = this.OooO0oO.setAdUnitId(adUnitId)
                .setAdSize(AdSize.createInterstitialFullSize())
                .setAdRequest(adRequestParcel)
                .build();
        oO0O0 requestHolder = new oO0O0();
        requestHolder.OooO00o = build;
        // The future is stored before the callback is attached, so isLoading reports this load at
        // once.
        this.OooO0oo = this.OooO0o0.executeRequest(
                new ResultHolder3(
                        requestHolder),
                adMarker -> {
                    return oO0O000o.this.OooO0O0(adMarker);
                });
        // Completion goes to oO0O00oO on OooO0O0, together with the same requestHolder.
        q0.OooO0o(
                this.OooO0oo,
                new oO0O00oO(this, adLoadCallback, requestHolder),
                this.OooO0O0);
        return true;
    }
}
