package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import app.ads2.AdFlags;
import app.ads2.AdLoadCallback;
import app.ads2.AdLog;
import app.ads2.AdRequestParcel;
import app.ads2.AdRequestSnapshot;
import app.ads2.AdSize;
import app.ads2.ChainedDispatcher;
import app.ads2.ErrorLogger;
import app.ads2.FlagDefinition;
import app.ads2.GlobalServices;
import app.ads2.LinkParcelable;
import com.google.common.util.concurrent.ListenableFuture;
import app.ads2.ResultHolder3;
import app.ads2.AdRequestBuilder3;
import app.ads2.RequestExecutor;
import app.ads2.EmptyHolder15;
import app.ads2.AdMarker2;
import app.ads2.RewardedAdPresenter;
import app.ads2.AdLoaderBuilder;
import app.ads2.AdLoader2;
import app.ads2.StringPair;
import app.ads2.StringTag;

/**
 * Rewarded ad loader that runs one load at a time. A call made while a load is pending is
 * rejected.
 */
public final class oO0oO000 implements AdSourceLoader<RewardedAdPresenter> {
    private final Context OooO00o;
    final Executor OooO0O0;
    private final o0000_2 OooO0OO;
    final RequestExecutor<AdLoader2, RewardedAdPresenter> OooO0o0;
    final ChainedDispatcher OooO0Oo;
    private ListenableFuture<RewardedAdPresenter> OooO0oo;
    private final AdRequestBuilder3 OooO0oO;
    private final StringPair OooO0o;

    public oO0oO000(Context context, Executor executor, o0000_2 requestFactory, RequestExecutor<AdLoader2, RewardedAdPresenter> loader, ChainedDispatcher dispatcher, AdRequestBuilder3 builder, StringPair storage) {
        this.OooO00o = context;
        this.OooO0O0 = executor;
        this.OooO0OO = requestFactory;
        this.OooO0o0 = loader;
        this.OooO0Oo = dispatcher;
        this.OooO0oO = builder;
        this.OooO0o = storage;
    }
    /**
     * The marker must be an oOO000, otherwise this throws ClassCastException.
     */
    final AdLoaderBuilder OooO0o(AdMarker2 marker) {
        oOO000 data = (oOO000) marker;
        AdLoaderBuilder builder;
        o0oOOo_2.OooO00o_2 pipeline;
        FlagDefinition<Boolean> wrapFlag = AdFlags.wrapFlag;
        // With the wrap flag on, the event pipeline has no dispatcher. Otherwise every stage gets
        // the same copy of the dispatcher, paired with this loader's executor.
        if (GlobalServices.getStorage().get(wrapFlag).booleanValue()) {
            builder = this.OooO0OO.OooOOo0().withAdRequestOptions(new o00OO_2.OooO00o_2().OooO0oO(this.OooO00o).OooO0OO(data.OooO00o).OooOO0O(data.OooO0O0).OooO0O0(this.OooO0o).OooO0Oo());
            pipeline = new o0oOOo_2.OooO00o_2();
        } else {
            ChainedDispatcher dispatcher = ChainedDispatcher.copyOf(this.OooO0Oo);
            builder = this.OooO0OO.OooOOo0().withAdRequestOptions(new o00OO_2.OooO00o_2().OooO0oO(this.OooO00o).OooO0OO(data.OooO00o).OooOO0O(data.OooO0O0).OooO0O0(this.OooO0o).OooO0Oo());
            pipeline = new o0oOOo_2.OooO00o_2().OooO0OO(dispatcher, this.OooO0O0).OooO0oO(dispatcher, this.OooO0O0).OooO0Oo(dispatcher, this.OooO0O0).OooO0O0(dispatcher, this.OooO0O0).OooO0o0(dispatcher, this.OooO0O0).OooO(dispatcher, this.OooO0O0).OooOO0(dispatcher);
        }
        return builder.withAdListener(pipeline.OooOOO());
    }

    final void OooO0oO(int state) {
        this.OooO0oO.getMetadata().setMode(state);
    }

    @Override
    public final boolean isLoading() {
        Future future = this.OooO0oo;
        // Loading only while a future exists and is not yet done.
        return future != null && !future.isDone();
    }

    @Override
    public final boolean loadAd(AdRequestParcel request, String adUnitId, EmptyHolder15 extras, AdLoadCallback<? super RewardedAdPresenter> callback) {
        LinkParcelable link = new LinkParcelable(request, adUnitId);
        // Only StringTag extras carry a name; any other extras leave the tag null.
        String tag = (extras instanceof StringTag) ? ((StringTag) extras).name : null;
        // A null ad unit ID posts failure code 1 to the dispatcher and returns false. The callback
        // is never called.
        if (link.label == null) {
            AdLog.warn("Ad unit ID should not be null for rewarded video ad.");
            this.OooO0O0.execute(() -> this.OooO0Oo.notifyFailure(1));
            return false;
        }
        Future future = this.OooO0oo;
        // A load that is still running rejects this one without notifying anyone.
        if (future != null && !future.isDone()) {
            return false;
        }
        ErrorLogger.recordRequest(this.OooO00o, link.payload.manualImpressionsEnabled);
        // The snapshot fixes the ad unit, the reward ad size and the request payload for this
        // load.
        AdRequestSnapshot snapshot = this.OooO0oO.setAdUnitId(link.label).setAdSize(AdSize.createRewardSize()).setAdRequest(link.payload).build();
        oOO000 data = new oOO000();
        data.OooO00o = snapshot;
        data.OooO0O0 = tag;
        // The future is stored before the callback is attached, so isLoading already reports true.
        this.OooO0oo = this.OooO0o0.executeRequest(new ResultHolder3(data), marker -> OooO0o(marker));
        q0.OooO0o(this.OooO0oo, new oOo00o00(this, callback, data), this.OooO0O0);
        return true;
    }
}
