/*
 * Provider whose get pairs the event dispatcher from one provider with the executor from another
 * in a new ExecutorBinding. It is built through the static create method.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class TaskProvider implements Provider3 {
    private final Provider2<AdEventDispatcher3> taskQueueProvider;
    private final Provider2<Executor> executorProvider;

    private TaskProvider(Provider2<AdEventDispatcher3> taskQueueProvider, Provider2<Executor> executorProvider) {
        this.taskQueueProvider = taskQueueProvider;
        this.executorProvider = executorProvider;
    }

    public static TaskProvider create(Provider2<AdEventDispatcher3> taskQueueProvider, Provider2<Executor> executorProvider) {
        return new TaskProvider(taskQueueProvider, executorProvider);
    }

    @Override
    public final Object get() {
        AdEventDispatcher3 taskQueue = taskQueueProvider.get();
        Executor executor = executorProvider.get();
        // A fresh binding is made on each get and goes through the not-null check with the
        // @Provides message before it is returned.
        return Preconditions2.checkNotNullWithMessage(new ExecutorBinding(taskQueue, executor),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
