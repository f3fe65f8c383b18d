/*
 * Provider whose get builds a new ExecutorBinding pairing one AdEventListener with one Executor.
 * Each is fetched afresh from its own provider on every call, and the result is checked non-null.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class ThreadPoolProvider implements Provider3 {
    private final ValueSupplier3 valueSupplier;
    private final Provider2<AdEventListener> listenerProvider;
    private final Provider2<Executor> executorProvider;

    public ThreadPoolProvider(ValueSupplier3 valueSupplier, Provider2<AdEventListener> listenerProvider, Provider2<Executor> executorProvider) {
        super();
        this.valueSupplier = valueSupplier;
        this.listenerProvider = listenerProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        // Java evaluates arguments left to right, so the listener provider is asked before the
        // executor provider.
        return Preconditions2.checkNotNullWithMessage(new ExecutorBinding(this.listenerProvider.get(), this.executorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
