/*
 * Serves a request from an ad prefetched into a pool, or else by a normal load through the primary
 * executor. executeRequest first builds a component only to read the request snapshot, then runs
 * the prefetch executor. The slot it yields decides whether the ad comes from the slot's own
 * holder, from the load queue, or from the primary executor. On a non-null slot the slot
 * parameters are handed to the load queue. lastComponent is written under this object's lock on
 * each path and is what getRequestComponent returns.
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

import app.ads2.AdHolder;
import app.ads2.AdLoadQueue;
import app.ads2.AdLoadResult;
import app.ads2.AdRequestParcel;
import app.ads2.AdRequestSnapshot;
import app.ads2.RequestComponent;
import app.ads2.AdSlot;
import app.ads2.AdsException;
import app.ads2.BaseAdapter;
import app.ads2.EqualityContract;
import app.ads2.IntConstantsFive;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import app.ads2.ResultHolder3;
import app.ads2.ParcelableInt;
import app.ads2.RequestComponentBuilder;
import app.ads2.RequestComponentFactory;
import app.ads2.RequestExecutor;
import app.ads2.ExecutorProvider8;

public final class PrefetchingRequestExecutor<R extends RequestComponent<AdT>, AdT extends BaseAdapter> implements RequestExecutor {
    private final RequestExecutor<R, AdT> primary;
    private final AdLoadQueue<AdT> loadQueue;
    private final RequestExecutor<R, AdSlot<AdT>> prefetch;
    private final Executor executor;
    /**
     * Component of the most recent request, guarded by this object's monitor; it is null after a
     * slot with a callback holder until resolveAd runs the primary executor.
     */
    private R lastComponent;

    public PrefetchingRequestExecutor(RequestExecutor<R, AdT> primary, RequestExecutor<R, AdSlot<AdT>> prefetch, AdLoadQueue<AdT> queue, Executor executor) {
        this.primary = primary;
        this.prefetch = prefetch;
        this.loadQueue = queue;
        this.executor = executor;
    }

    private final synchronized R getLastComponent() {
        return this.lastComponent;
    }

    /**
     * If the holder already has an ad, a component is built only to link the ad's linkable to it,
     * and the ad is returned at once without changing lastComponent. Otherwise the builder takes
     * the holder's responseInfo as its location, the primary executor loads with a factory fixed
     * to that builder, and lastComponent becomes the primary's component.
     */
    private final synchronized ListenableFuture<AdT> resolveAd(AdHolder<AdT> adHolder, ResultHolder3 holder, RequestComponentFactory<R> factory) {
        RequestComponentBuilder<R> builder = factory.create(holder.adMarker);
        if (adHolder.ad != null) {
            RequestComponent adResult = builder.build();
            if (adResult.getLinkable() != null) {
                adHolder.ad.getLinkable().linkTo(adResult.getLinkable());
            }
            return Futures.immediateFuture(adHolder.ad);
        }
        builder.withLocation(adHolder.responseInfo);
        ListenableFuture<AdT> future = this.primary.executeRequest(holder, new FixedComponentFactory(builder));
        this.lastComponent = (R) this.primary.getRequestComponent();
        return future;
    }

    @Override
    public final Object getRequestComponent() {
        return this.getLastComponent();
    }

    @Override
    public final synchronized ListenableFuture executeRequest(ResultHolder3 holder, RequestComponentFactory factory) {
        // The component built here is used only to read the snapshot; its request info, id and
        // config go into PrefetchParams with a null slot factory.
        AdRequestSnapshot snapshot = ((RequestComponent) factory.create(holder.adMarker).build()).getRequestSnapshot();
        AdRequestParcel requestInfo = snapshot.adRequestInfo;
        String requestId = snapshot.requestId;
        ParcelableInt adConfig = snapshot.adConfig;
        PrefetchParams params = new PrefetchParams<>(factory, holder, requestInfo, requestId, this.executor, adConfig, null);
        // A prefetched ad is preferred; otherwise the request falls back to a normal load.
        return l0.from((ListenableFuture<AdSlot<AdT>>) this.prefetch.executeRequest(holder, factory)).transformAsync(slot -> {
            // nextHolder stays the caller's holder unless the slot misses the load queue, so a
            // null slot goes straight to the primary executor with the original holder.
            ResultHolder3 nextHolder = holder;
            if (slot != null) {
                EqualityContract slotFactory = slot.slotFactory;
                // The copy keeps the other six fields of params and adds only the slot's factory.
                PrefetchParams slotParams = new PrefetchParams<>(params.componentFactory, params.resultHolder, params.request, params.adUnitId, params.executor, params.adConfig, slotFactory);
                // When the slot carries a callback holder, lastComponent is cleared, the slot
                // parameters are still enqueued, and the ad is resolved from that holder.
                if (slot.slotCallback != null) {
                    synchronized (this) {
                        this.lastComponent = null;
                    }
                    this.loadQueue.enqueue(slotParams);
                    return resolveAd(slot.slotCallback, nextHolder, factory);
                }
                // A null from tryLoad falls through to enqueueing the slot parameters and loading
                // through the primary executor.
                ListenableFuture<AdLoadResult<AdT>> future = this.loadQueue.tryLoad(slotParams);
                if (future != null) {
                    synchronized (this) {
                        // lastComponent is set from a fresh component before the queued result
                        // arrives.
                        this.lastComponent = (R) factory.create(nextHolder.adMarker).build();
                    }
                    return q0.OooOO0o(future, result -> {
                        // Only a result with an ad loader and a config is used, and it resolves
                        // with the holder stored in that config rather than nextHolder. A config
                        // that is not PrefetchParams throws ClassCastException, and any other
                        // result fails with an empty-prefetch AdsException.
                        if (result != null && result.adLoader != null) {
                            ExecutorProvider8 provider = result.adConfig;
                            if (provider != null) {
                                PrefetchParams prefetchParams = (PrefetchParams) provider;
                                // Record that the ad was served from the in-memory cache.
                                xd entry = (xd) (q8) xd.newBuilder()
                                        .setEntry(xd.OooO00o_2.newBuilder().setKind(xd.OooO0O0_2.IN_MEMORY)
                                        .setPoolStats(xd.OooO0o_2.newBuilder())).build();
                                result.adLoader.adLoader.getLogger().onAdClicked(entry);
                                return resolveAd(result.adLoader, prefetchParams.resultHolder, factory);
                            }
                        }
                        throw new AdsException(IntConstantsFive.ONE, "Empty prefetch");
                    }, this.executor);
                }
                this.loadQueue.enqueue(slotParams);
                // The fallback load keeps the same marker but carries the slot identifier.
                nextHolder = new ResultHolder3(nextHolder.adMarker, slot.slotIdentifier);
            }
            ListenableFuture future;
            // The primary call and the read of its component share one lock, so another request
            // through this executor cannot swap the component between them.
            synchronized (this) {
                future = this.primary.executeRequest(nextHolder, factory);
                this.lastComponent = (R) this.primary.getRequestComponent();
            }
            return future;
        }, this.executor);
    }
}
