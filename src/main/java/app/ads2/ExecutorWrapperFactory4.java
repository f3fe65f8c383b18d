/*
 * Provides a new ExecutorBinding on each get, pairing the CallbackHolder and Executor taken from
 * the two injected providers at that moment. Since the binding is always freshly built, the
 * not-null check passes.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class ExecutorWrapperFactory4 implements Provider3 {
    private final Provider2<CallbackHolder> holderProvider;
    private final Provider2<Executor> executorProvider;

    private ExecutorWrapperFactory4(Provider2<CallbackHolder> holderProvider, Provider2<Executor> executorProvider) {
        this.holderProvider = holderProvider;
        this.executorProvider = executorProvider;
    }

    /**
     * Instances come only from create, as the constructor is private.
     */
    public static ExecutorWrapperFactory4 create(Provider2<CallbackHolder> holderProvider, Provider2<Executor> executorProvider) {
        return new ExecutorWrapperFactory4(holderProvider, executorProvider);
    }

    @Override
    public final Object get() {
        CallbackHolder handler = holderProvider.get();
        Executor executorService = executorProvider.get();
        return Preconditions2.checkNotNullWithMessage(new ExecutorBinding(handler, executorService), "Cannot return null from a non-@Nullable @Provides method");
    }
}
