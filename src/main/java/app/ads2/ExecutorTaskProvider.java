/*
 * Provides a new ExecutorBinding on every get, pairing the dispatcher with the executor taken from
 * its two providers.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class ExecutorTaskProvider implements Provider3 {

    private final Provider2<AdEventDispatcher3> dispatcherProvider;
    private final Provider2<Executor> executorProvider;

    private ExecutorTaskProvider(Provider2<AdEventDispatcher3> dispatcherProvider,
            Provider2<Executor> executorProvider) {
        this.dispatcherProvider = dispatcherProvider;
        this.executorProvider = executorProvider;
    }

    /**
     * Static factory for the private constructor, taking the dispatcher and executor providers in
     * that order.
     */
    public static ExecutorTaskProvider create(Provider2<AdEventDispatcher3> dispatcherProvider,
            Provider2<Executor> executorProvider) {
        return new ExecutorTaskProvider(dispatcherProvider, executorProvider);
    }

    @Override
    public final Object get() {
        AdEventDispatcher3 listener = this.dispatcherProvider.get();
        Executor executor = this.executorProvider.get();
        // The binding is newly constructed, so the not-null check that follows can never see null.
        ExecutorBinding<AdEventDispatcher3> value = new ExecutorBinding<>(listener, executor);
        return Preconditions2.checkNotNullWithMessage(value, "Cannot return null from a non-@Nullable @Provides method");
    }
}
