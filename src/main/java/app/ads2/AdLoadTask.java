package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

/**
 * Loads an ad and caches the resulting {@link AdSettingsHolder}.
 */
final class AdLoadTask<R extends RequestComponent<? extends BaseAdapter>> {

    /** Builds requests and supplies the queue info. */
    private final RequestQueue requestFactory;

    private final AdMarker2 session;

    /** Creates the request component for the session. */
    private final RequestComponentFactory<R> resultHandler;

    /** The loaded ad response holder, created lazily. */
    AdSettingsHolder loadedAd;

    /** Executor on which the async pipeline is chained. */
    private final Executor executor;

    public AdLoadTask(
            RequestQueue requestFactory,
            AdMarker2 session,
            RequestComponentFactory<R> resultHandler,
            Executor executor) {
        this.requestFactory = requestFactory;
        this.session = session;
        this.resultHandler = resultHandler;
        this.executor = executor;
    }

    /** Builds the request from the component's request snapshot. */
    @Deprecated
    final EqualityContract buildAdResponse() {
        // Builds a fresh request component for the session only to read its request snapshot.
        AdRequestSnapshot requestData = this.resultHandler.create(this.session).build().getRequestSnapshot();
        return this.requestFactory.createRequest(
                requestData.adRequestInfo, requestData.requestId, requestData.adConfig);
    }

    /**
     * Returns a future for the loaded ad, reusing the cached one if present.
     */
    public final ListenableFuture<AdSettingsHolder> loadAd() {
        // Returns the cached holder as an already-completed future, so later calls skip building
        // the request.
        if (this.loadedAd != null) {
            return Futures.immediateFuture(this.loadedAd);
        }

        // With separate URL generation off, the holder is built synchronously and cached. With it
        // on, signals are fetched for the queue and mapped by ResponseMapper. A SizedBuffer
        // failure goes to LoadFailureHandler. Either branch's result is then passed through
        // CastingFunction, and all stages run on the given executor.
        ListenableFuture<AdSettingsHolder> afterCheck = com.google.android.gms.internal.ads.q0.OooOO0O(
                !UrlGenerationFlags.separateUrlGeneration.get().booleanValue()
                        ? Futures.immediateFuture(
                                this.loadedAd = new AdSettingsHolder(null, buildAdResponse()))
                        : com.google.android.gms.internal.ads.l0.from(
                                        this.resultHandler
                                                .create(this.session)
                                                .withUserConfig(
                                                        new StringHolder(
                                                                this.requestFactory.getQueueInfo()
                                                                        .queueKey))
                                                .build()
                                                .getFetcher()
                                                .computeCacheKey(this.requestFactory.getQueueInfo()))
                                .transform(new ResponseMapper(this), this.executor)
                                .catching(
                                        SizedBuffer.class,
                                        new LoadFailureHandler(this),
                                        this.executor),
                CastingFunction.INSTANCE,
                this.executor);

        return afterCheck;
    }
}
