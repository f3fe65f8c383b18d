package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.TimeoutException;

/**
 * Maps a timeout into an AdsException carrying the timeout code (THREE); the cast rejects any other input.
 */
final class TimeoutFailureMapper implements Interceptor {
    static final Interceptor INSTANCE = new TimeoutFailureMapper();

    private TimeoutFailureMapper() {
    }

    @Override
    public final ListenableFuture intercept(Object obj) {
        TimeoutException timeout = (TimeoutException) obj;
        return Futures.immediateFailedFuture(new AdsException(IntConstantsFive.THREE));
    }
}
