/*
 * Supplies a new ExecutorBinding that ties a CallbackRegistry to an Executor, both pulled from
 * providers on each get call. It follows the same pattern as AdapterModuleFactory but holds no
 * module.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class ExecutorProviderFactory implements Provider3 {
    private final Provider2<CallbackRegistry> adProvider;
    private final Provider2<Executor> contextProvider;

    private ExecutorProviderFactory(Provider2<CallbackRegistry> adProvider, Provider2<Executor> contextProvider) {
        this.adProvider = adProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        CallbackRegistry provider = this.adProvider.get();
        Executor executor = this.contextProvider.get();
        // Nothing is cached: each call yields a distinct binding, even if the providers return the
        // same registry and executor.
        ExecutorBinding<CallbackRegistry> binding = new ExecutorBinding<>(provider, executor);
        return Preconditions2.checkNotNullWithMessage(binding, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ExecutorProviderFactory create(Provider2<CallbackRegistry> adProvider, Provider2<Executor> contextProvider) {
        return new ExecutorProviderFactory(adProvider, contextProvider);
    }
}
