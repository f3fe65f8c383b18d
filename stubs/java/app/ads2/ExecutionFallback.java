// Stand-in for the ad SDK's unwrapping of a failed remote ad request:
// the ExecutionException the fetch ends in fails the future with its cause instead, so that the
// remote service's own failure reaches the fallback that StreamLoader attaches.
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.InputStream;
import java.util.concurrent.ExecutionException;

final class ExecutionFallback implements Interceptor<ExecutionException, InputStream> {
    static final ExecutionFallback INSTANCE = new ExecutionFallback();

    @Override
    public ListenableFuture<InputStream> intercept(ExecutionException failure) {
        return Futures.immediateFailedFuture(failure.getCause() == null ? failure : failure.getCause());
    }
}
