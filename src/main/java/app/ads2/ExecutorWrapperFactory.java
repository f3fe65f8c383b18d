/*
 * Dependency-injection provider pairing a delegate of the injected type with an Executor. Each
 * get() pulls one value from each provider and wraps the pair in a new ExecutorBinding. The
 * constructor is private, so instances come only from create.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class ExecutorWrapperFactory implements Provider3 {

    private final Provider2<com.google.android.gms.internal.ads.o0O0oo00_2> dependencyProvider;
    private final Provider2<Executor> executorProvider;

    private ExecutorWrapperFactory(final Provider2<com.google.android.gms.internal.ads.o0O0oo00_2> notifier, final Provider2<Executor> notificationExecutor) {
        dependencyProvider = notifier;
        executorProvider = notificationExecutor;
    }

    public static ExecutorWrapperFactory create(final Provider2<com.google.android.gms.internal.ads.o0O0oo00_2> _delegate, final Provider2<Executor> threadPool) {
        return new ExecutorWrapperFactory(_delegate, threadPool);
    }

    @Override
    public final Object get() {
        com.google.android.gms.internal.ads.o0O0oo00_2 delegate = this.dependencyProvider.get();
        Executor executor = this.executorProvider.get();
        // new never yields null, so the check returns the fresh binding unchanged; it is then cast
        // to the raw ExecutorBinding type.
        return (ExecutorBinding) Preconditions2.checkNotNullWithMessage(new ExecutorBinding<>(delegate, executor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
