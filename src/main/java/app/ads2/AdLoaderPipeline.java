/*
 * Runs an ad load as a chain of futures on one executor. An AdLoadTask loads the ad, the result's
 * request is looked up in the shared RequestQueue, and an AdSlot bundling request, response and
 * queued holder is produced. When both a holder and a response exist, the fetcher of a newly built
 * request component is told of a cache hit, and the outcome goes to CacheHitNotifier. Any
 * exception in the chain is handed to LoadFailureHandler.
 */
package app.ads2;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

public final class AdLoaderPipeline<R extends RequestComponent<AdT>, AdT extends BaseAdapter> implements RequestExecutor {

    /**
     * Receives the success or failure of the cache-hit notification and is built with this
     * pipeline.
     */
    private FutureCallback<Void> callback = new CacheHitNotifier(this);
    private final RequestQueue requestQueu;
    private final Executor executor;

    public AdLoaderPipeline(RequestQueue requestQueue, Executor executor) {
        this.requestQueu = requestQueue;
        this.executor = executor;
    }

    @Override
    public final Object getRequestComponent() {
        return null;
    }

    @Override
    public final ListenableFuture executeRequest(ResultHolder3 requestSelector, RequestComponentFactory adapterPool) {
        return com.google.android.gms.internal.ads.l0.from(new AdLoadTask<R>(requestQueu,
            requestSelector.adMarker, adapterPool, executor).loadAd()).transformAsync(loadResult -> {
            EqualityContract request = loadResult.adInfo;
            AdResponseParcel response = loadResult.adRequest;
            AdHolder adHolder = null;
            if (request != null) {
                adHolder = requestQueu.fetch(request);
            }
            // With no request, the chain completes with null instead of an AdSlot, and the queue
            // lookup above is skipped.
            if (request == null) {
                return Futures.immediateFuture(null);
            }
            // A cache hit is reported only when the queue held an entry and a response came back.
            // Its future runs separately, so the returned slot does not wait for it.
            if (adHolder != null && response != null) {
                Futures.addCallback(
                    ((RequestComponent) adapterPool.create(
                        requestSelector.adMarker
                    ).build()).getFetcher().notifyCacheHit(response),
                    callback,
                    executor
                );
            }
            // The holder is null when the queue had no entry, so the slot then carries only
            // request and response.
            return Futures.immediateFuture(new AdSlot<>(request, response, adHolder));
        }, executor).catching(Exception.class, new LoadFailureHandler(this), executor);
    }
}
