package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;

public final class ProviderWrapper implements ResultFutureHolder<BundleParamsWriter> {
    private final ListeningExecutorService provider;

    public ProviderWrapper(ListeningExecutorService executorService2) {
        this.provider = executorService2;
    }

    @Override // app.ads2.ResultFutureHolder
    public final ResultFuture<BundleParamsWriter> getResultFuture() {
        // Each call submits a new task; no result is cached between calls.
        return this.provider.submit(SingletonCallable.INSTANCE);
    }
}
