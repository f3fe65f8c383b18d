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
import com.google.common.util.concurrent.ListenableFuture;
import app.ads2.ResultHolder3;
import app.ads2.ParcelableInt;
import app.ads2.RequestComponentBuilder;
import app.ads2.RequestComponentFactory;
import app.ads2.RequestExecutor;
import app.ads2.ExecutorProvider8;

/**
 * Executor that first asks the prefetch executor for a slot. It uses a slot's ad or a cached ad
 * when one is available, and otherwise falls back to the primary executor.
 */
public final class oO0O0O0o<R extends RequestComponent<AdT>, AdT extends BaseAdapter> implements RequestExecutor {
    private final RequestExecutor<R, AdT> OooO00o;
    private final AdLoadQueue<AdT> OooO0OO;
    private final RequestExecutor<R, AdSlot<AdT>> OooO0O0;
    private final Executor OooO0o0;
    /**
     * Component of the most recent load, read under this object's lock. It is null while a slot
     * callback's ad is being resolved.
     */
    private R OooO0Oo;

    public oO0O0O0o(RequestExecutor<R, AdT> primary, RequestExecutor<R, AdSlot<AdT>> prefetch, AdLoadQueue<AdT> queue, Executor executor) {
        this.OooO00o = primary;
        this.OooO0O0 = prefetch;
        this.OooO0OO = queue;
        this.OooO0o0 = executor;
    }

    private final synchronized R OooO0o() {
        return this.OooO0Oo;
    }

    /**
     * An ad that is already loaded is returned at once, after it receives the new component's
     * payload. Otherwise the primary executor loads it using the holder's response info.
     */
    private final synchronized ListenableFuture<AdT> OooO0o0(AdHolder<AdT> adHolder, ResultHolder3 holder, RequestComponentFactory<R> factory) {
        RequestComponentBuilder<R> builder = factory.create(holder.adMarker);
        if (adHolder.ad != null) {
            RequestComponent adResult = builder.build();
            // A null payload leaves the ad's existing payload in place.
            if (adResult.getLinkable() != null) {
                adHolder.ad.getLinkable().linkTo(adResult.getLinkable());
            }
            return q0.OooO0oO(adHolder.ad);
        }
        builder.withLocation(adHolder.responseInfo);
        ListenableFuture<AdT> future = this.OooO00o.executeRequest(holder, new oOo0oooO(builder));
        this.OooO0Oo = (R) this.OooO00o.getRequestComponent();
        return future;
    }

    @Override
    public final Object getRequestComponent() {
        return this.OooO0o();
    }

    @Override
    public final synchronized ListenableFuture executeRequest(ResultHolder3 holder, RequestComponentFactory factory) {
        // A component is built here only to read the request snapshot, which keys this request's
        // queue params.
        AdRequestSnapshot snapshot = ((RequestComponent) factory.create(holder.adMarker).build()).getRequestSnapshot();
        AdRequestParcel requestInfo = snapshot.adRequestInfo;
        String requestId = snapshot.requestId;
        ParcelableInt adConfig = snapshot.adConfig;
        ooOOO00O params = new ooOOO00O<>(factory, holder, requestInfo, requestId, this.OooO0o0, adConfig, null);
        // A prefetched ad is preferred; otherwise the request falls back to a normal load.
        return l0.Oooo00o((ListenableFuture<AdSlot<AdT>>) this.OooO0O0.executeRequest(holder, factory)).Oooo00O(slot -> {
            ResultHolder3 nextHolder = holder;
            // A null slot skips the queue, and the primary executor receives the original request
            // holder.
            if (slot != null) {
                EqualityContract slotFactory = slot.slotFactory;
                ooOOO00O slotParams = new ooOOO00O<>(params.OooO00o, params.OooO0O0, params.OooO0OO, params.OooO0Oo, params.OooO0o0, params.OooO0o, slotFactory);
                // A slot with a callback is resolved from that callback. Its params are still
                // enqueued first.
                if (slot.slotCallback != null) {
                    synchronized (this) {
                        this.OooO0Oo = null;
                    }
                    this.OooO0OO.enqueue(slotParams);
                    return OooO0o0(slot.slotCallback, nextHolder, factory);
                }
                // If tryLoad gives no future, the params are enqueued and the primary load is
                // keyed by the slot's identifier.
                ListenableFuture<AdLoadResult<AdT>> future = this.OooO0OO.tryLoad(slotParams);
                if (future != null) {
                    synchronized (this) {
                        this.OooO0Oo = (R) factory.create(nextHolder.adMarker).build();
                    }
                    return q0.OooOO0o(future, result -> {
                        if (result != null && result.adLoader != null) {
                            ExecutorProvider8 provider = result.adConfig;
                            if (provider != null) {
                                ooOOO00O prefetchParams = (ooOOO00O) provider;
                                // Record that the ad was served from the in-memory cache.
                                xd entry = (xd) (q8) xd.Oooo0()
                                        .OooOOo0(xd.OooO00o_2.Oooo0o().OooOOo0(xd.OooO0O0_2.IN_MEMORY)
                                        .OooOOo(xd.OooO0o_2.Oooo0O0())).o00O0O();
                                result.adLoader.adLoader.getLogger().onAdClicked(entry);
                                // The cached entry's own request holder is reused, not the
                                // caller's.
                                return OooO0o0(result.adLoader, prefetchParams.OooO0O0, factory);
                            }
                        }
                        // Reached only when the cached result has no loader or no config. The
                        // request then fails and does not fall back to a fresh load.
                        throw new AdsException(IntConstantsFive.ONE, "Empty prefetch");
                    }, this.OooO0o0);
                }
                this.OooO0OO.enqueue(slotParams);
                nextHolder = new ResultHolder3(nextHolder.adMarker, slot.slotIdentifier);
            }
            ListenableFuture future;
            synchronized (this) {
                future = this.OooO00o.executeRequest(nextHolder, factory);
                this.OooO0Oo = (R) this.OooO00o.getRequestComponent();
            }
            return future;
        }, this.OooO0o0);
    }
}
