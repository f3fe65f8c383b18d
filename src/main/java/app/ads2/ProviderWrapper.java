/*
 * Supplies a BundleParamsWriter future by running SingletonCallable.INSTANCE on the held executor.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.ListenableFuture;

public final class ProviderWrapper implements FutureSupplier<BundleParamsWriter> {
    private final ListeningExecutorService provider;

    public ProviderWrapper(ListeningExecutorService executorService2) {
        this.provider = executorService2;
    }

    @Override // app.ads2.FutureSupplier
    public final ListenableFuture<BundleParamsWriter> getResultFuture() {
        // Every call submits a new task and returns a new future. submit throws
        // RejectedExecutionException if the executor no longer accepts tasks.
        return this.provider.submit(SingletonCallable.INSTANCE);
    }
}
