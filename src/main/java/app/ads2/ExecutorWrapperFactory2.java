/*
 * A Provider3 factory that, on each get(), reads one value from each of its two providers and
 * pairs them in a new ExecutorBinding, which is passed through a null check with a fixed message.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class ExecutorWrapperFactory2 implements Provider3 {
    private final Provider2<com.google.android.gms.internal.ads.o0O0oo00_2> contextProvider;
    private final Provider2<Executor> executorProvider;

    private ExecutorWrapperFactory2(
            Provider2<com.google.android.gms.internal.ads.o0O0oo00_2> contextProvider,
            Provider2<Executor> executorProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
    }

    /**
     * This is the only way to build an instance, since the constructor is private; the providers
     * are stored here and not invoked until get().
     */
    public static ExecutorWrapperFactory2 create(
            Provider2<com.google.android.gms.internal.ads.o0O0oo00_2> contextProvider,
            Provider2<Executor> executorProvider) {
        return new ExecutorWrapperFactory2(contextProvider, executorProvider);
    }

    @Override
    public Object get() {
        com.google.android.gms.internal.ads.o0O0oo00_2 contextFromFactory = contextProvider.get();
        Executor executorFromFactory = executorProvider.get();
        return Preconditions2.checkNotNullWithMessage(
                new ExecutorBinding<>(contextFromFactory, executorFromFactory),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
