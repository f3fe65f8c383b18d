/*
 * Starts rewarded ad loads and builds the component graph each request needs. loadAd checks the ad
 * unit id and refuses while an earlier load is unfinished. It then builds a snapshot with a reward
 * ad size, stores it with the extras tag in a RewardedRequestMarker, and runs the request executor
 * with createComponentBuilder as the factory. The resulting future becomes pendingLoad, which
 * isLoading also reads, and its outcome goes to RewardedLoadResultCallback on this loader's
 * executor.
 */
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
import com.google.common.util.concurrent.Futures;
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

public final class RewardedAdLoader implements AdSourceLoader<RewardedAdPresenter> {
    private final Context context;
    final Executor executor;
    private final AdRootComponent rootComponent;
    final RequestExecutor<AdLoader2, RewardedAdPresenter> requestExecutor;
    final ChainedDispatcher chainedDispatcher;
    /**
     * Null until the first accepted load and replaced by each later accepted load; only this class
     * writes it.
     */
    private ListenableFuture<RewardedAdPresenter> pendingLoad;
    private final AdRequestBuilder3 requestBuilder;
    private final StringPair userData;

    public RewardedAdLoader(Context context, Executor executor, AdRootComponent requestFactory, RequestExecutor<AdLoader2, RewardedAdPresenter> loader, ChainedDispatcher dispatcher, AdRequestBuilder3 builder, StringPair storage) {
        this.context = context;
        this.executor = executor;
        this.rootComponent = requestFactory;
        this.requestExecutor = loader;
        this.chainedDispatcher = dispatcher;
        this.requestBuilder = builder;
        this.userData = storage;
    }
    /**
     * The marker must be a RewardedRequestMarker, otherwise this throws ClassCastException.
     */
    final AdLoaderBuilder createComponentBuilder(AdMarker2 marker) {
        RewardedRequestMarker data = (RewardedRequestMarker) marker;
        AdLoaderBuilder builder;
        AdListenerModule.Builder pipeline;
        FlagDefinition<Boolean> wrapFlag = AdFlags.wrapFlag;
        // With the flag on, the listener module is built with no listeners. With it off, a copy of
        // the chained dispatcher fills seven listener slots, six of them delivered on this
        // loader's executor and the last given the dispatcher alone.
        if (GlobalServices.getStorage().get(wrapFlag).booleanValue()) {
            // Both branches build the same request options from the marker's snapshot and tag and
            // the user data; only the listener module differs.
            builder = this.rootComponent.adLoaderBuilder().withAdRequestOptions(new AdRequestModule.Builder().setContext(this.context).setSnapshot(data.snapshot).setRequestId(data.tag).setServerData(this.userData).build());
            pipeline = new AdListenerModule.Builder();
        } else {
            ChainedDispatcher dispatcher = ChainedDispatcher.copyOf(this.chainedDispatcher);
            builder = this.rootComponent.adLoaderBuilder().withAdRequestOptions(new AdRequestModule.Builder().setContext(this.context).setSnapshot(data.snapshot).setRequestId(data.tag).setServerData(this.userData).build());
            pipeline = new AdListenerModule.Builder().addAdListener(dispatcher, this.executor).addClickListener(dispatcher, this.executor).addFailureListener(dispatcher, this.executor).OooO0O0(dispatcher, this.executor).OooO0o0(dispatcher, this.executor).OooO(dispatcher, this.executor).OooOO0(dispatcher);
        }
        return builder.withAdListener(pipeline.build());
    }

    /**
     * Writes the mode into the metadata of the same request builder that loadAd later uses to
     * build snapshots.
     */
    final void setMode(int state) {
        this.requestBuilder.getMetadata().setMode(state);
    }

    @Override
    public final boolean isLoading() {
        Future future = this.pendingLoad;
        // Nothing counts as loading when no load has started or the last one has completed, failed
        // or been cancelled.
        return future != null && !future.isDone();
    }

    @Override
    public final boolean loadAd(AdRequestParcel request, String adUnitId, EmptyHolder15 extras, AdLoadCallback<? super RewardedAdPresenter> callback) {
        LinkParcelable link = new LinkParcelable(request, adUnitId);
        // Only StringTag extras carry a name; any other extras leave the tag null.
        String tag = (extras instanceof StringTag) ? ((StringTag) extras).name : null;
        // A null label rejects the request: failure code 1 goes to the dispatcher on the executor,
        // and false tells the caller that no load started.
        if (link.label == null) {
            AdLog.warn("Ad unit ID should not be null for rewarded video ad.");
            this.executor.execute(() -> this.chainedDispatcher.notifyFailure(1));
            return false;
        }
        Future future = this.pendingLoad;
        // A load asked for while another is unfinished is refused without notifying the dispatcher
        // or the callback.
        if (future != null && !future.isDone()) {
            return false;
        }
        ErrorLogger.recordRequest(this.context, link.payload.manualImpressionsEnabled);
        // The shared request builder gets its ad unit id, size and request overwritten on every
        // accepted load before build.
        AdRequestSnapshot snapshot = this.requestBuilder.setAdUnitId(link.label).setAdSize(AdSize.createRewardSize()).setAdRequest(link.payload).build();
        RewardedRequestMarker data = new RewardedRequestMarker();
        data.snapshot = snapshot;
        data.tag = tag;
        // The factory lambda is called with the marker from the holder, which is the
        // RewardedRequestMarker made here, so the cast in createComponentBuilder succeeds.
        this.pendingLoad = this.requestExecutor.executeRequest(new ResultHolder3(data), marker -> createComponentBuilder(marker));
        // true means only that a load started; its result reaches the callback later on this
        // loader's executor.
        Futures.addCallback(this.pendingLoad, new RewardedLoadResultCallback(this, callback, data), this.executor);
        return true;
    }
}
