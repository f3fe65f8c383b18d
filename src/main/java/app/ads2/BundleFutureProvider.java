/*
 * Supplies a future for a BundleMerger built around one fixed Bundle, creating the merger inside a
 * task on the given executor.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.os.Bundle;
import com.google.common.util.concurrent.ListenableFuture;

public final class BundleFutureProvider implements FutureSupplier<BundleMerger> {
    private final ListeningExecutorService futureFactory;
    private final Bundle bundle;

    public BundleFutureProvider(ListeningExecutorService futureFactory, Bundle bundle) {
        this.futureFactory = futureFactory;
        this.bundle = bundle;
    }

    @Override
    public final ListenableFuture<BundleMerger> getResultFuture() {
        // Each call submits a new task, so repeated calls yield separate mergers over the same
        // Bundle.
        return futureFactory.submit(() -> new BundleMerger(bundle));
    }
}
