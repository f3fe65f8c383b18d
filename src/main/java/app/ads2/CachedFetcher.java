/*
 * Builds the asynchronous pipeline that turns an ad request into a rendered result of type T. A
 * request or response future first passes through resolveCache, which takes one of three paths to
 * a FieldPair: a preset pair, a mediation fetch, or a server transaction handled by one of two
 * interceptors chosen by a flag. fetchWithRenderer then runs render preparation and config
 * loading, optionally under a timeout. Every stage is created through sequenceBuilder with an
 * AdEventSource tag. The cache-key and cache-hit paths also attach callbacks that run on the
 * shared executor.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import ads.search.AdServiceLocator;

public final class CachedFetcher<T> {

    private final ServerResponseInterceptor fallback;
    private final AdResponseFetcher adResponseFetcher;
    private final AdRequestSnapshot requestSnapshot;
    private final ResponseFetcher sequenceBuilder;
    private final RenderPreparer cache;
    private final RenderConfigLoader<T> renderConfigLoader;
    /**
     * Package-private and exposed through getLogger.
     */
    final ListenerBroadcaster listenerBroadcaster;
    /**
     * When non-null, resolveCache skips the server path and yields this pair directly.
     */
    private final FieldPair fieldPair;
    private final UrlCacheManager urlCacheManager;
    private final RequestParcelBuilder requestParcelBuilder;
    private final Executor executor;
    private final AdResponseLoader serverTransactionHandler;

    CachedFetcher(ServerResponseInterceptor fallback, AdResponseFetcher adResponseFetcher, AdRequestSnapshot requestSnapshot, ResponseFetcher sequenceBuilder, RenderPreparer cache, RenderConfigLoader<T> renderConfigLoader, ListenerBroadcaster listenerBroadcaster, FieldPair fieldPair, UrlCacheManager urlCacheManager, RequestParcelBuilder requestParcelBuilder, Executor executor, AdResponseLoader serverTransactionHandler) {
        this.fallback = fallback;
        this.adResponseFetcher = adResponseFetcher;
        this.requestSnapshot = requestSnapshot;
        this.sequenceBuilder = sequenceBuilder;
        this.cache = cache;
        this.renderConfigLoader = renderConfigLoader;
        this.listenerBroadcaster = listenerBroadcaster;
        this.fieldPair = fieldPair;
        this.urlCacheManager = urlCacheManager;
        this.requestParcelBuilder = requestParcelBuilder;
        this.executor = executor;
        this.serverTransactionHandler = serverTransactionHandler;
    }

    /**
     * Resolves a FieldPair from a response future. responseFuture is ignored when a preset
     * fieldPair exists or when the request carries a mediation config.
     */
    private final ListenableFuture<FieldPair> resolveCache(ListenableFuture<AdResponseParcel> responseFuture) {
        FutureChain chain;

        TaskBuilder taskBuilder;
        ListenableFuture future;

        if (this.fieldPair != null) {
            taskBuilder = this.sequenceBuilder.createPreparation(AdEventSource.SERVER_TRANSACTION);
            future = Futures.immediateFuture(
                    this.fieldPair
            );

            // return immediately
            return taskBuilder.submitTask(future).toSettableFuture();
        }

        // Reached only without a preset pair. The global request handler is notified before the
        // transaction chain is built.
        AdServiceLocator.getRequestHandler()
                .onServerTransaction();
        // Without a mediation config, the response goes through serverTransactionHandler when
        // SERVER_TRANSACTION_HANDLER_ENABLED is true, and through the fallback interceptor
        // otherwise. The flag is read on every call.
        if (this.requestSnapshot.adRequestInfo.mediationConfig == null) {
            chain = GlobalServices.getStorage()
                    .get(AdFlags.SERVER_TRANSACTION_HANDLER_ENABLED)
                    .booleanValue()
                    ? this.sequenceBuilder.createSingle(AdEventSource.SERVER_TRANSACTION,
                    responseFuture)
                    .transformWith(AdResponseLoaderFunction.create(this.serverTransactionHandler))
                    : this.sequenceBuilder.createSingle(AdEventSource.SERVER_TRANSACTION,
                    responseFuture)
                            .transformWith(this.fallback);
        } else {
            // With a mediation config, the supplied response is unused and adResponseFetcher's own
            // future is submitted instead.
            taskBuilder = this.sequenceBuilder.createPreparation(AdEventSource.SERVER_TRANSACTION);
            future = this.adResponseFetcher.fetchResponse();
            chain = taskBuilder.submitTask(future);
        }

        return chain.toSettableFuture();
    }

    /**
     * Full path for a known response: resolve it to a FieldPair, then render it.
     */
    public final ListenableFuture<T> fetchCached(
            AdResponseParcel adResponseParcel) {
        return fetchWithRenderer(fetchFromCache(adResponseParcel));
    }

    public final ListenableFuture<FieldPair> fetchFromCache(
            AdResponseParcel adResponseParcel) {
        return resolveCache(Futures.immediateFuture(adResponseParcel));
    }

    /**
     * Builds a fresh request, sets its videoInfo to the given queue info, and loads it through
     * urlCacheManager. SignalCallbackAdapter receives the outcome on the executor.
     */
    public final ListenableFuture<AdResponseParcel> computeCacheKey(QueueInfo videoInfo) {
        TaggedFuture future = this.sequenceBuilder.createSingle(
                AdEventSource.GET_CACHE_KEY,
                this.requestParcelBuilder.buildRequest())
                .transformWith((Interceptor<AdResponseParcel, AdResponseParcel>) (request) -> {
                    // This mutates the request object produced by requestParcelBuilder before it
                    // is loaded.
                    request.videoInfo = videoInfo;
                    return this.urlCacheManager
                            .load(request);
                })
                .toSettableFuture();

        Futures.addCallback(future, new SignalCallbackAdapter(this), this.executor);

        return future;
    }

    /**
     * Uses a freshly built request future rather than a supplied response.
     */
    public final ListenableFuture<FieldPair> fetchDefault() {
        return resolveCache(requestParcelBuilder.buildRequest());
    }

    public final ListenableFuture<T> fetchDefaultCached() {
        return fetchWithRenderer(this.fetchDefault());
    }

    public final ListenerBroadcaster getLogger() {
        return this.listenerBroadcaster;
    }

    /**
     * When RENDERER_TIMEOUT_DISABLED is true, the chain has no time limit. Otherwise it fails
     * after RENDERER_TIMEOUT_SECONDS; for example, a value of 30 bounds preparation plus config
     * loading to 30 seconds. Both flags are read on each call.
     */
    public final ListenableFuture<T> fetchWithRenderer(
            ListenableFuture<FieldPair> fieldPairFuture) {
        return (GlobalServices.getStorage().get(AdFlags.RENDERER_TIMEOUT_DISABLED).booleanValue() ? this.sequenceBuilder.createSingle(AdEventSource.RENDERER, fieldPairFuture)
                .transformWith(this.cache)
                .transformWith(this.renderConfigLoader) : this.sequenceBuilder.createSingle(AdEventSource.RENDERER, fieldPairFuture)
                .transformWith(this.cache)
                .transformWith(this.renderConfigLoader)
                .withTimeout(GlobalServices.getStorage().get(AdFlags.RENDERER_TIMEOUT_SECONDS)
                        .intValue(), TimeUnit.SECONDS)
        ).toSettableFuture();
    }

    /**
     * Removes the response's URL from the cache under the NOTIFY_CACHE_HIT tag. FlagUpdateCallback
     * runs on the executor once that future completes.
     */
    public final ListenableFuture<Void> notifyCacheHit(
            AdResponseParcel adResponseParcel) {

        TaggedFuture future = this.sequenceBuilder.createSingle(AdEventSource.NOTIFY_CACHE_HIT,
                this.urlCacheManager.removeUrl(adResponseParcel))
                .toSettableFuture();

        Futures.addCallback(future, new FlagUpdateCallback(this), this.executor);

        return future;
    }
}
