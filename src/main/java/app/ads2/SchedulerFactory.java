/*
 * Provides StreamFetcher instances for injection. Each get call takes current values from the
 * scheduled executor, background executor and signals task providers. The signal collector
 * provider is passed wrapped by LazyProviders.lazy rather than resolved on the spot.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerFactory implements Provider3 {
    private final Provider2<ScheduledExecutorService> executorProvider;
    private final Provider2<SignalsClientTask> signalsClientTaskProvider;
    private final Provider2<ValueProvider2Result> signalCollectorProvider;
    private final Provider2<ListeningExecutorService> backgroundExecutorProvider;

    /**
     * Parameter order differs from field order. The background executor comes second, matching the
     * StreamFetcher constructor call in get.
     */
    public SchedulerFactory(Provider2<ScheduledExecutorService> executorProvider,
                            Provider2<ListeningExecutorService> backgroundExecutorProvider,
                            Provider2<SignalsClientTask> signalsClientTaskProvider,
                            Provider2<ValueProvider2Result> signalCollectorProvider) {
        this.executorProvider = executorProvider;
        this.backgroundExecutorProvider = backgroundExecutorProvider;
        this.signalsClientTaskProvider = signalsClientTaskProvider;
        this.signalCollectorProvider = signalCollectorProvider;
    }

    @Override
    public final Object get() {
        // Each call creates a new StreamFetcher. The collector is handed over through
        // LazyProviders.lazy instead of by calling get on its provider.
        return new StreamFetcher(
                executorProvider.get(),
                backgroundExecutorProvider.get(),
                signalsClientTaskProvider.get(),
                LazyProviders.lazy(signalCollectorProvider));
    }
}
