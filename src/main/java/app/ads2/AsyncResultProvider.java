package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import java.util.List;

/**
 * Async result provider that submits a ProviderCallable to an ListeningExecutorService.
 */
public final class AsyncResultProvider implements FutureSupplier<ExperimentIdAppender> {

    ListFilter dataSource;

    /** The executor service used to run the callable. */
    private ListeningExecutorService executor;

    List<String> keys;

    public AsyncResultProvider(ListFilter dataSource, ListeningExecutorService executor, List<String> keys) {
        this.dataSource = dataSource;
        this.executor = executor;
        this.keys = keys;
    }

    /**
     * Each call submits a new ProviderCallable, so repeated calls start separate runs instead of
     * sharing one future.
     */
    @Override
    public final ListenableFuture<ExperimentIdAppender> getResultFuture() {
        return executor.submit(new ProviderCallable(this));
    }
}
