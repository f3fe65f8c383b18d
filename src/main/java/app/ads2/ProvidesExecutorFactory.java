/*
 * Provider that pairs a VideoCompletionHandler with an executor into a VideoEndListener binding,
 * fetching both from their providers on each get. provideExecutor does the pairing and can be
 * called directly when both values are already at hand.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class ProvidesExecutorFactory implements Provider3 {
    private final Provider2<VideoCompletionHandler> cpProvider;
    private final Provider2<Executor> executorProvider;

    private ProvidesExecutorFactory(Provider2<VideoCompletionHandler> handlerProvider, Provider2<Executor> executorProvider) {
        cpProvider = handlerProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        return provideExecutor(cpProvider.get(), executorProvider.get());
    }

    public static ProvidesExecutorFactory create(Provider2<VideoCompletionHandler> handlerProvider, Provider2<Executor> executorProvider) {
        return new ProvidesExecutorFactory(handlerProvider, executorProvider);
    }

    public static ExecutorBinding<VideoEndListener> provideExecutor(VideoCompletionHandler handler, Executor executor) {
        // The binding is newly built, so the non-null check passes it back unchanged.
        return Preconditions2.checkNotNullWithMessage(new ExecutorBinding<>(handler, executor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
