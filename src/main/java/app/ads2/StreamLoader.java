/*
 * Produces a ListenableFuture of the InputStream for an ad response, using the response's adUnitId
 * as the URI. The stream comes from a task on ioExecutor, which asks cache.fetchAdRequest and
 * waits for its result with a flag-set timeout. That future, or an immediate failure, is then
 * passed with SizedBuffer.class to q0.OooOO0, along with a function that hands the response and
 * caller UID to stubProvider's handler on backgroundExecutor.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListeningExecutorService;
import android.os.Binder;

import com.google.common.util.concurrent.ListenableFuture;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import ads.search.AdServiceLocator;

public final class StreamLoader {

    private final ListeningExecutorService ioExecutor;
    private final RemoteAdRequestClientTask cache;
    private final ValueProvider2<ValueProvider2Result> stubProvider;
    private final ListeningExecutorService backgroundExecutor;

    public StreamLoader(ListeningExecutorService executor, ListeningExecutorService executor2, RemoteAdRequestClientTask vg, ValueProvider2<ValueProvider2Result> factory) {
        this.ioExecutor = executor;
        this.backgroundExecutor = executor2;
        this.cache = vg;
        this.stubProvider = factory;
    }

    public final ListenableFuture<InputStream> openStream(AdResponseParcel response) {
        String uri = response.adUnitId;

        AdServiceLocator.getScreenState();
        // When isUrlAllowed returns true, nothing is fetched: the future fails at once with a
        // SizedBuffer built from IntConstantsFive.ONE.
        ListenableFuture<InputStream> future =
            ScreenState.isUrlAllowed(uri)
                ? Futures.immediateFailedFuture(new SizedBuffer(IntConstantsFive.ONE))
                : com.google.android.gms.internal.ads.q0.OooOO0(ioExecutor.submit(() -> {
                    Future requestFuture = cache.fetchAdRequest(response);
                    int timeout = GlobalServices.getStorage().get(AdFlags.STREAM_TIMEOUT_SECONDS);
                    // Blocks the ioExecutor thread for at most STREAM_TIMEOUT_SECONDS; when that
                    // expires, get throws TimeoutException out of the task.
                    return (InputStream) requestFuture.get(timeout, TimeUnit.SECONDS);
                  }), ExecutionException.class, ExecutionFallback.INSTANCE, backgroundExecutor);

        // On failure, hand the request to the lazily provided fallback handler.
        Class<SizedBuffer> failureType = SizedBuffer.class;
        // Read here, on the calling thread, because the Binder calling identity belongs to the
        // current incoming transaction and would not be available when the lambda later runs on
        // backgroundExecutor.
        int callingUid = Binder.getCallingUid();
        return com.google.android.gms.internal.ads.q0.OooOO0(
          future,
          failureType,
          ph -> stubProvider.get().handleRequest(response, callingUid),
          backgroundExecutor);
    }
}
