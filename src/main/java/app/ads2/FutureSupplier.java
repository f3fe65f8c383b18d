package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * The result type is bounded to BundleWriter, so the resolved value can write into a bundle.
 */
public interface FutureSupplier<S extends BundleWriter<?>> {

  ListenableFuture<S> getResultFuture();
}
