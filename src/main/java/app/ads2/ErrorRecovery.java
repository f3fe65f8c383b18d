/*
 * Interceptor that treats its input as a Throwable, reports it to the wrapped FutureCallback, and
 * replaces the failure with a future completed with null.
 */
package app.ads2;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

final class ErrorRecovery implements Interceptor {
    private final FutureCallback callback;

    ErrorRecovery(FutureCallback callback) {
        this.callback = callback;
    }

    @Override
    public final ListenableFuture intercept(Object obj) {
        // The cast requires the input to be a Throwable; anything else throws ClassCastException
        // before onFailure is called.
        this.callback.onFailure((Throwable) obj);
        return Futures.immediateFuture(null);
    }
}
