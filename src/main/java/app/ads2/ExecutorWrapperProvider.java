/*
 * Provider that builds a new ExecutorBinding from a dispatcher and an executor, each pulled from
 * its own provider on every get call.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class ExecutorWrapperProvider implements Provider3 {

    private final Provider2<AdEventDispatcher3> adEventDispatcherProvider;

    private final Provider2<Executor> executorProvider;

    private ExecutorWrapperProvider(Provider2<AdEventDispatcher3> adEventDispatcherProvider, Provider2<Executor> executorProvider) {
        this.adEventDispatcherProvider = adEventDispatcherProvider;
        this.executorProvider = executorProvider;
    }


    /**
     * The constructor is private, so instances are created only through this method.
     */
    public static ExecutorWrapperProvider create(Provider2<AdEventDispatcher3> adEventDispatcherProvider, Provider2<Executor> executorProvider) {
        return new ExecutorWrapperProvider(adEventDispatcherProvider, executorProvider);
    }

    @Override
    public final Object get() {
        // Both dependencies are resolved fresh on each call, the dispatcher first and then the
        // executor.
        AdEventDispatcher3 adEventDispatcher = this.adEventDispatcherProvider.get();
        Executor executor = this.executorProvider.get();

        // The binding is passed through checkNotNullWithMessage and returned as an Object.
        return Preconditions2.checkNotNullWithMessage(
                new ExecutorBinding<>(adEventDispatcher, executor),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }
}
