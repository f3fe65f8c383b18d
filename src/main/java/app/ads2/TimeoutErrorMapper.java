/*
 * Stateless interceptor, shared through INSTANCE, that turns a timeout into a failed future
 * carrying an AdsException with a fixed timeout message.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.TimeoutException;

final class TimeoutErrorMapper implements Interceptor {
    static final Interceptor INSTANCE = new TimeoutErrorMapper();

    private TimeoutErrorMapper() {
    }

    @Override
    public final ListenableFuture intercept(Object errorResponse) {
        // An argument that is not a TimeoutException makes this cast throw ClassCastException.
        TimeoutException errorResponse2 = (TimeoutException) errorResponse;
        return Futures.immediateFailedFuture(new AdsException(IntConstantsFive.THREE, "Timed out waiting for ad response."));
    }
}
