/*
 * Stateless FutureSupplier shared through INSTANCE whose future is already completed with
 * ContainerVersionWriter.INSTANCE, so no work is scheduled.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

final class NoOpProvider implements FutureSupplier {
    static final FutureSupplier INSTANCE = new NoOpProvider();

    private NoOpProvider() {
    }

    @Override
    public final ListenableFuture getResultFuture() {
        return Futures.immediateFuture(ContainerVersionWriter.INSTANCE);
    }
}
