/*
 * Pairs an EventSource with an Executor in a new ExecutorBinding on each get() call and returns it
 * after a not-null check.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class ExecutorProvider7 implements Provider3 {

    private final ViewHolderBundle module;
    private final Provider2<EventSource> nsProvider;
    private final Provider2<Executor> executorProvider;

    public ExecutorProvider7(ViewHolderBundle module, Provider2<EventSource> ns, Provider2<Executor> executor) {
        this.module = module;
        this.nsProvider = ns;
        this.executorProvider = executor;
    }

    @Override
    public final Object get() {
        // Both providers are queried on every call, so each binding uses whatever source and
        // executor they give out at that moment.
        EventSource ns = nsProvider.get();
        Executor executor = executorProvider.get();
        return (ExecutorBinding) Preconditions2.checkNotNullWithMessage(new ExecutorBinding<>(ns, executor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
