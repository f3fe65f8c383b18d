/*
 * Waits on two futures, first then second, and wraps their String results in a
 * DoritosBundleAppender. call() blocks until both complete, throws ExecutionException if either
 * failed, and throws InterruptedException if the wait is interrupted.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

final class FutureJoinCallable implements Callable {
    private final ListenableFuture firstFuture;
    private final ListenableFuture secondFuture;

    FutureJoinCallable(ListenableFuture left, ListenableFuture right) {
        this.firstFuture = left;
        this.secondFuture = right;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        Future result = this.firstFuture;
        Future result2 = this.secondFuture;
        return new DoritosBundleAppender((String) result.get(), (String) result2.get());
    }
}
