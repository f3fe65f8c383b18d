/*
 * Supplies a new ExecutorBinding on each get, pairing the current AdEventListener from one
 * provider with the current Executor from another. Instances come only from create, since the
 * constructor is private.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class ExecutorBoundFactory implements Provider3 {
    private final Provider2<Executor> executorProvider;
    private final Provider2<AdEventListener> sourceProvider;

    private ExecutorBoundFactory(Provider2<AdEventListener> sourceProvider, Provider2<Executor> executorProvider) {
        this.sourceProvider = sourceProvider;
        this.executorProvider = executorProvider;
    }

    public static ExecutorBoundFactory create(Provider2<AdEventListener> sourceProvider, Provider2<Executor> executorProvider) {
        return new ExecutorBoundFactory(sourceProvider, executorProvider);
    }

    @Override // app.ads2.Provider3
    public final Object get() {
        // Both providers are queried on every call, so each binding reflects whatever they return
        // at that moment.
        return (ExecutorBinding) Preconditions2.checkNotNullWithMessage(new ExecutorBinding<>(this.sourceProvider.get(), this.executorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
