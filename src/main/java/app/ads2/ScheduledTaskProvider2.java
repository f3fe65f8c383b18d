/*
 * Provider that builds a new AdSignalsSupplier on each get from an AsyncStringFetcher, a
 * ListeningExecutorService and an ad unit id string, drawn from its three providers in that order.
 * The field named clock is the provider of the AsyncStringFetcher.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;

public final class ScheduledTaskProvider2 implements Provider3 {
    private final Provider2<AsyncStringFetcher> clock;
    private final Provider2<ListeningExecutorService> executorProvider;
    private final Provider2<String> adUnitIdProvider;

    public ScheduledTaskProvider2(Provider2<AsyncStringFetcher> provider, 
                                Provider2<ListeningExecutorService> executorProvider, 
                                Provider2<String> adUnitIdProvider) {
        this.clock = provider;
        this.executorProvider = executorProvider;
        this.adUnitIdProvider = adUnitIdProvider;
    }

    @Override
    public final Object get() {
        return new AdSignalsSupplier(
            clock.get(),
            executorProvider.get(),
            adUnitIdProvider.get()
        );
    }
}
