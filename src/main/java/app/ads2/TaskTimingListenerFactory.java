/*
 * Dependency-injection provider that pairs a TaskTimingListener with an Executor. Each get() pulls
 * one value from each injected provider and wraps them in a new ExecutorBinding. The constructor
 * is private, so instances come from create.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class TaskTimingListenerFactory implements Provider3 {

    private final Provider2<TaskTimingListener> timingListenerProvider;
    private final Provider2<Executor> executorProvider;

    private TaskTimingListenerFactory(final Provider2<TaskTimingListener> timingListeners, final Provider2<Executor> executors) {
        timingListenerProvider = timingListeners;
        executorProvider = executors;
    }

    public static TaskTimingListenerFactory create(final Provider2<TaskTimingListener> timingListeners, final Provider2<Executor> executors) {
        return new TaskTimingListenerFactory(timingListeners, executors);
    }

    @Override
    public final Object get() {
        final TaskTimingListener delegate = timingListenerProvider.get();
        final Executor executor = executorProvider.get();
        // new never yields null, so the check passes the binding through before the raw cast.
        return (ExecutorBinding) Preconditions2.checkNotNullWithMessage(new ExecutorBinding<>(delegate, executor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
