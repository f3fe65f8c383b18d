/*
 * Provider that returns a new AdInfoProvider on every get, built from the executor its own
 * provider returns at that moment; no instance is cached.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;

public final class ExecutorProvider3 implements Provider3 {
    private final Provider2<ListeningExecutorService> executorProvider;

    public ExecutorProvider3(Provider2<ListeningExecutorService> executorProvider) {
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        return new AdInfoProvider(executorProvider.get());
    }
}
