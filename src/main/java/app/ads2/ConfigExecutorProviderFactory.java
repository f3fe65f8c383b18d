/*
 * Provider that pairs an ActionsTracker with an Executor in a new ExecutorBinding each time it is
 * asked.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class ConfigExecutorProviderFactory implements Provider3 {
    private final Provider2<ActionsTracker> configProvider;
    private final Provider2<Executor> executorProvider;

    private ConfigExecutorProviderFactory(Provider2<ActionsTracker> provider2, Provider2<Executor> provider22) {
        this.configProvider = provider2;
        this.executorProvider = provider22;
    }

    /**
     * The constructor is private, so this factory method is the only way to build one.
     */
    public static ConfigExecutorProviderFactory create(Provider2<ActionsTracker> provider2, Provider2<Executor> provider22) {
        return new ConfigExecutorProviderFactory(provider2, provider22);
    }

    @Override
    public final Object get() {
        // Each get() call fetches both dependencies again instead of caching them.
        ActionsTracker tracker = this.configProvider.get();
        Executor executor = this.executorProvider.get();
        return (ExecutorBinding) Preconditions2.checkNotNullWithMessage(new ExecutorBinding<>(tracker, executor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
