/*
 * Produces an input stream future for an ad response: a local signals fetch unless the ad unit id
 * passes ScreenState.isUrlAllowed, bounded by a flag-configured timeout in seconds, with a
 * fallback request through the provider. The fallback runs on the network executor, while the
 * timeout is scheduled on the scheduled executor.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListeningExecutorService;
import android.os.Binder;

import com.google.common.util.concurrent.ListenableFuture;
import java.io.InputStream;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import ads.search.AdServiceLocator;

/** Fetches the input stream for an ad response, falling back to another loader on failure. */
public final class StreamFetcher {
    private final ScheduledExecutorService executor;
    private final ListeningExecutorService networkFetcher;
    private final SignalsClientTask localFetcher;
    private final ValueProvider2<ValueProvider2Result> provider;

    public StreamFetcher(ScheduledExecutorService executor, ListeningExecutorService networkFetcher,
                         SignalsClientTask localFetcher, ValueProvider2<ValueProvider2Result> provider) {
        this.executor = executor;
        this.networkFetcher = networkFetcher;
        this.localFetcher = localFetcher;
        this.provider = provider;
    }

    public final ListenableFuture<InputStream> fetch(AdResponseParcel response) {
        String requestUrl = response.adUnitId;
        AdServiceLocator.getScreenState();
        ListenableFuture<InputStream> future;
        // A passing check skips the local fetch entirely; the already-failed future sends the
        // request straight to the fallback.
        if (ScreenState.isUrlAllowed(requestUrl)) {
            future = Futures.immediateFailedFuture(
                    new AdsException(IntConstantsFive.ONE));

        } else {
            future = localFetcher.fetchSignals(response);
        }
        // The caller uid is read here, on the calling thread, because Binder.getCallingUid reports
        // the current thread's incoming transaction and would differ inside the fallback lambda
        // running on another executor.
        int identifier = Binder.getCallingUid();

        // On timeout or any failure, the stream comes from the fallback loader.
        return com.google.android.gms.internal.ads.l0.from(future)
                .withTimeout(GlobalServices.getStorage()
                                .get(AdFlags.STREAM_FETCH_TIMEOUT).intValue(), TimeUnit.SECONDS,
                        executor)
                .catchingAsync(Throwable.class,
                        error -> provider.get()
                                .handleRequest(response, identifier)
                        , networkFetcher);
    }
}
