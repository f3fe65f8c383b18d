/*
 * Adapts a request executor to the ad load listener interface: loadAd unpacks prefetch parameters
 * into an executor request, failures are ignored, and onAdLoaded attaches a fetcher taken from the
 * executor's request component to the loaded holder.
 */
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.ListenableFuture;
import app.ads2.RequestComponent;
import app.ads2.AdHolder;
import app.ads2.AdLoaderListener;
import app.ads2.BaseAdapter;
import app.ads2.ExecutorProvider8;
import app.ads2.RequestExecutor;

final class PrefetchLoaderListener<R extends RequestComponent<AdT>, AdT extends BaseAdapter> implements AdLoaderListener<AdT> {
    private final RequestExecutor<R, AdHolder<AdT>> requestExecutor;

    public PrefetchLoaderListener(RequestExecutor<R, AdHolder<AdT>> requestExecutor) {
        this.requestExecutor = requestExecutor;
    }

    /**
     * Failures are dropped here; nothing is logged or forwarded.
     */
    @Override
    public final void onLoadFailed(Throwable error) {
    }

    @Override
    public final ListenableFuture<AdHolder<AdT>> loadAd(ExecutorProvider8 provider) {
        // The provider must be a PrefetchParams; any other ExecutorProvider8 throws ClassCastException
        // here.
        PrefetchParams params = (PrefetchParams) provider;
        // The params supply both the result holder and the component factory for the request.
        return this.requestExecutor.executeRequest(params.resultHolder, params.componentFactory);
    }

    /**
     * The fetcher comes from whatever component the executor holds when this runs, so it reflects
     * the executor's most recent request.
     */
    @Override
    public final void onAdLoaded(AdHolder<AdT> holder) {
        // Sets the holder's loader from the executor's component after the load.
        holder.adLoader = this.requestExecutor.getRequestComponent().getFetcher();
    }
}
