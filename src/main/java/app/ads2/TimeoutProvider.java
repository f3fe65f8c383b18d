/*
 * Wraps another FutureSupplier, optionally limiting how long its future may take. It then hands
 * the result to q0.OooOO0 along with Throwable.class, NoOpErrorHandler.INSTANCE and
 * ThreadPools.mainExecutor.
 */
package app.ads2;

import com.google.android.gms.internal.ads.q0;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TimeoutProvider<S extends BundleWriter<?>> implements FutureSupplier<S> {
    private final FutureSupplier<S> delegate;
    private final long timeoutMillis;
    private final ScheduledExecutorService executor;

    public TimeoutProvider(FutureSupplier<S> resultFutureHolder, long j, ScheduledExecutorService scheduledExecutorService) {
        this.delegate = resultFutureHolder;
        this.timeoutMillis = j;
        this.executor = scheduledExecutorService;
    }

    @Override
    public final ListenableFuture<S> getResultFuture() {
        ListenableFuture<S> result = this.delegate.getResultFuture();
        long j = this.timeoutMillis;
        // Zero or a negative value means no limit. With 500, Guava fails the future with
        // TimeoutException and cancels the delegate if it is not done within 500 ms on the
        // scheduler.
        if (j > 0) {
            result = Futures.withTimeout(result, j, TimeUnit.MILLISECONDS, this.executor);
        }
        return q0.OooOO0(result, Throwable.class, NoOpErrorHandler.INSTANCE, ThreadPools.mainExecutor);
    }
}
