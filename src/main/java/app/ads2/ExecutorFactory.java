/*
 * Provider that, on every get call, asks its two providers for a FlushOnce and then an Executor,
 * and pairs them in a new ExecutorBinding.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class ExecutorFactory implements Provider3<ExecutorBinding<FlushOnce>> {
    private final Provider2<FlushOnce> flushOnceProvider;
    private final Provider2<Executor> executorProvider;

    private ExecutorFactory(Provider2<FlushOnce> provider, Provider2<Executor> provider2) {
        this.flushOnceProvider = provider;
        this.executorProvider = provider2;
    }

    public static ExecutorFactory of(Provider2<FlushOnce> provider, Provider2<Executor> provider2) {
        return new ExecutorFactory(provider, provider2);
    }

    @Override // app.ads2.Provider3
    public final ExecutorBinding<FlushOnce> get() {
        FlushOnce flushOnce = this.flushOnceProvider.get();
        Executor executor = this.executorProvider.get();
        // The binding goes through a not-null check carrying the standard message for a
        // non-nullable provider method.
        return Preconditions2.checkNotNullWithMessage(new ExecutorBinding(flushOnce, executor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
