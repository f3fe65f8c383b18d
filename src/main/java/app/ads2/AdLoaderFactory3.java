/*
 * Builds RenderConfigLoader instances for one ad type, either by pulling each of seven
 * dependencies from its own provider or by passing them straight to the static create method. The
 * providers are stored at construction and queried only when get() runs. Each get() call asks
 * every provider again and builds a new loader.
 */
package app.ads2;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class AdLoaderFactory3<AdT> implements Provider3<RenderConfigLoader<AdT>> {
    private final Provider2<ResponseFetcher> responseFetcherProvider;
    private final Provider2<SignalLog> signalLogProvider;
    private final Provider2<ListenerSet> listenerSetProvider;
    private final Provider2<RequestLoader> requestTrackerProvider;
    private final Provider2<AdFetcher<AdT>> adFetcherProvider;
    private final Provider2<Executor> executorProvider;
    private final Provider2<ScheduledExecutorService> scheduledExecutorServiceProvider;

    public AdLoaderFactory3(Provider2<ResponseFetcher> responseFetcher, Provider2<SignalLog> signalLog, Provider2<ListenerSet> listenerSet, Provider2<RequestLoader> requestTracker, Provider2<AdFetcher<AdT>> adFetcher, Provider2<Executor> executor, Provider2<ScheduledExecutorService> scheduledExecutorService) {
        this.responseFetcherProvider = responseFetcher;
        this.signalLogProvider = signalLog;
        this.listenerSetProvider = listenerSet;
        this.requestTrackerProvider = requestTracker;
        this.adFetcherProvider = adFetcher;
        this.executorProvider = executor;
        this.scheduledExecutorServiceProvider = scheduledExecutorService;
    }

    @Override
    public final RenderConfigLoader<AdT> get() {
        // The providers are read in constructor order and their results go unchanged to create, so
        // two get() calls produce two separate loader objects.
        return create(this.responseFetcherProvider.get(), this.signalLogProvider.get(), this.listenerSetProvider.get(), this.requestTrackerProvider.get(), this.adFetcherProvider.get(), this.executorProvider.get(), this.scheduledExecutorServiceProvider.get());
    }

    /**
     * Static path that bypasses the providers; it always constructs a new RenderConfigLoader with
     * the arguments in the same order.
     */
    public static <AdT> RenderConfigLoader<AdT> create(ResponseFetcher responseFetcher, SignalLog signalLog, ListenerSet listenerSet, RequestLoader requestTracker, AdFetcher<AdT> adFetcher, Executor executor, ScheduledExecutorService scheduledExecutorService) {
        return new RenderConfigLoader<>(responseFetcher, signalLog, listenerSet, requestTracker, adFetcher, executor, scheduledExecutorService);
    }
}
