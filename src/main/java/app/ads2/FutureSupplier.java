package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Supplies its result as a future; most results are BundleWriters that write into a bundle.
 */
public interface FutureSupplier<S> {

  ListenableFuture<S> getResultFuture();
}
