/*
 * Singleton interceptor that replaces any failure with an already-completed future holding null.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

final class NullOnFailure implements Interceptor {
    static final Interceptor INSTANCE = new NullOnFailure();

    private NullOnFailure() {
    }

    @Override
    public final ListenableFuture intercept(Object obj) {
        // The cast throws ClassCastException for non-Throwable input.
        Throwable ignored = (Throwable) obj;
        return Futures.immediateFuture(null);
    }
}
