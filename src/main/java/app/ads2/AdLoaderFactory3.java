package app.ads2;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class AdLoaderFactory3<AdT> implements Provider3<AdLoadCoordinator<AdT>> {
    /**
     * Builds a new coordinator on every call, passing every argument through unchanged and in the
     * same order.
     */
    public static <AdT> AdLoadCoordinator<AdT> create(ResponseFetcher responseFetcher, SignalLog signalLog, ListenerSet listenerSet, RequestTracker requestTracker, AdFetcher<AdT> adFetcher, Executor executor, ScheduledExecutorService scheduledExecutorService) {
        return new AdLoadCoordinator<>(responseFetcher, signalLog, listenerSet, requestTracker, adFetcher, executor, scheduledExecutorService);
    }
}
