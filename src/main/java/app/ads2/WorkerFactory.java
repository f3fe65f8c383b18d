/*
 * Provider that builds an ExecutorBinding from an o0O0oo00_2 value and an Executor, each taken
 * from its own provider on every get call.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class WorkerFactory implements Provider3 {
    private final Provider2<com.google.android.gms.internal.ads.o0O0oo00_2> configProvider;
    private final Provider2<Executor> executorProvider;

    private WorkerFactory(Provider2<com.google.android.gms.internal.ads.o0O0oo00_2> configProvider2, Provider2<Executor> provider2) {
        this.configProvider = configProvider2;
        this.executorProvider = provider2;
    }

    public static WorkerFactory create(Provider2<com.google.android.gms.internal.ads.o0O0oo00_2> configProvider2, Provider2<Executor> provider2) {
        return new WorkerFactory(configProvider2, provider2);
    }

    @Override
    public final Object get() {
        com.google.android.gms.internal.ads.o0O0oo00_2 configUpdater = this.configProvider.get();
        Executor executor = this.executorProvider.get();
        // Each call creates a new binding, so two get calls return distinct objects.
        return (ExecutorBinding) Preconditions2.checkNotNullWithMessage(new ExecutorBinding<>(configUpdater, executor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
