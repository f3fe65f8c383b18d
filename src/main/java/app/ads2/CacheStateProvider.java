/*
 * Produces a CacheStateWriter as a future by submitting a new InfoCollector, built from this
 * provider, to the injected executor on each call.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;
import com.google.common.util.concurrent.ListenableFuture;

public final class CacheStateProvider implements FutureSupplier<CacheStateWriter> {
    /**
     * Package-visible and non-final, like context, so code in this package can read or replace it
     * after construction.
     */
    InfoProvider infoProvider;
    private ListeningExecutorService taskExecutor;
    Context context;

    public CacheStateProvider(InfoProvider infoProvider, ListeningExecutorService executorService2, Context context2) {
        this.infoProvider = infoProvider;
        this.taskExecutor = executorService2;
        this.context = context2;
    }

    @Override
    public final ListenableFuture<CacheStateWriter> getResultFuture() {
        return this.taskExecutor.submit(new InfoCollector(this));
    }
}
