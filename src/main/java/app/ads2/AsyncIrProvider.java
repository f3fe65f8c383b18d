/*
 * Builds an AvoBundleWriter from the snapshot's adConfig on the given executor. Each
 * getResultFuture call submits a fresh task, and adConfig is read when that task runs, not when it
 * is submitted.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

public final class AsyncIrProvider implements FutureSupplier<AvoBundleWriter> {
  private final ListeningExecutorService executor;
  private final AdRequestSnapshot source;

  public AsyncIrProvider(ListeningExecutorService executor, AdRequestSnapshot source) {
    this.executor = executor;
    this.source = source;
  }

  @Override
  public final ListenableFuture<AvoBundleWriter> getResultFuture() {
    return executor.submit(() -> new AvoBundleWriter(source.adConfig));
  }
}
