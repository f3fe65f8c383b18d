/*
 * Builds a new AdLoader3 on every get call from the current values of three providers, fetched in
 * the order config, executor, clock. No instance is cached, so each call yields a separate loader.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class AdLoaderFactory2 implements Provider3 {
    private final Provider2<AdRequestSnapshot> configProvider;
    private final Provider2<Executor> executorProvider;
    private final Provider2<AdLoaderFactory> clockProvider;
    public AdLoaderFactory2(Provider2<AdRequestSnapshot> configProvider, Provider2<Executor> executorProvider, Provider2<AdLoaderFactory> clockProvider) {
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
        this.clockProvider = clockProvider;
    }
    @Override
    public final Object get() {
        AdRequestSnapshot config = this.configProvider.get();
        Executor executor = this.executorProvider.get();
        AdLoaderFactory clock = this.clockProvider.get();
        // The declared return type is Object, so callers must cast the result to AdLoader3
        // themselves.
        return new AdLoader3(config, executor, clock);
    }
}
