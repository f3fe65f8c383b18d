package app.ads2;

import java.util.concurrent.Executor;

public final class ExecutorProvider6 implements Provider3 {
    private final AdViewHelper module;
    private final Provider2<Executor> executorProvider;

    private ExecutorProvider6(AdViewHelper module, Provider2<Executor> executorProvider) {
        this.module = module;
        this.executorProvider = executorProvider;
    }

    public static ExecutorProvider6 create(AdViewHelper module, Provider2<Executor> executorProvider) {
        return new ExecutorProvider6(module, executorProvider);
    }

    /**
     * Every call fetches a fresh executor and calls createWebViewProvider again. The result passes
     * through checkNotNullWithMessage with a provider-error message.
     */
    @Override
    public final Object get() {
        return Preconditions2.checkNotNullWithMessage(
                module.createWebViewProvider(executorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
