/*
 * Provider that builds an ExecutorBinding from an ActionsTracker and an Executor. Both come from
 * upstream providers on every get.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class ExecutorBindingProvider implements Provider3 {
    private final Provider2<ActionsTracker> actionsTrackerProvider;
    private final Provider2<Executor> executorProvider;

    private ExecutorBindingProvider(Provider2<ActionsTracker> provider1, Provider2<Executor> provider2) {
        this.actionsTrackerProvider = provider1;
        this.executorProvider = provider2;
    }

    public static ExecutorBindingProvider create(Provider2<ActionsTracker> provider1, Provider2<Executor> provider2) {
        return new ExecutorBindingProvider(provider1, provider2);
    }

    @Override
    public final Object get() {
        ActionsTracker actionsTracker = this.actionsTrackerProvider.get();
        Executor executor = this.executorProvider.get();
        // A new binding is made on each call, so whether calls share a tracker or executor depends
        // on how the two upstream providers scope their values.
        return (ExecutorBinding) Preconditions2.checkNotNullWithMessage(new ExecutorBinding<>(actionsTracker, executor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
