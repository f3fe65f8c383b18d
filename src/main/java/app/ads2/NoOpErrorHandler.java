/*
 * Shared, stateless interceptor that turns any error into an already-completed future holding
 * null, so the failure does not propagate through the returned future.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

final class NoOpErrorHandler implements Interceptor {
    static final Interceptor INSTANCE = new NoOpErrorHandler();

    private NoOpErrorHandler() {
    }

    @Override
    public final ListenableFuture intercept(Object obj) {
        // The input must be a Throwable; any other type throws ClassCastException instead of
        // yielding the future.
        Throwable error = (Throwable) obj;
        return Futures.immediateFuture(null);
    }
}
