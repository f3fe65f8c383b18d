package app.ads2;

import java.util.concurrent.Executor;

/**
 * Pairs the listener from sourceProvider with the executor from executorProvider. Each get()
 * builds a new ExecutorBinding from fresh get() calls on both providers.
 */
public final class ExecutorBoundFactory implements InstanceFactory {
    private final InstanceProvider<Executor> executorProvider;
    private final InstanceProvider<AdEventListener> sourceProvider;

    private ExecutorBoundFactory(InstanceProvider<AdEventListener> sourceProvider, InstanceProvider<Executor> executorProvider) {
        this.sourceProvider = sourceProvider;
        this.executorProvider = executorProvider;
    }

    public static ExecutorBoundFactory create(InstanceProvider<AdEventListener> sourceProvider, InstanceProvider<Executor> executorProvider) {
        return new ExecutorBoundFactory(sourceProvider, executorProvider);
    }

    @Override // app.ads2.InstanceFactory
    public final Object get() {
        return (ExecutorBinding) NullChecks.checkNotNullWithMessage(new ExecutorBinding<>(this.sourceProvider.get(), this.executorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
