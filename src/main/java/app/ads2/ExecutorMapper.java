/*
 * Interceptor that treats each item as an AdResponseParcel, so other types fail the cast. It
 * starts the fetcher on the item and hands that result, a JsonStreamParser for the same response
 * and the executor to q0.OooOO0o, returning its future.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

public final class ExecutorMapper implements Interceptor {
    private Executor executor;
    private StreamFetcher fetcher;

    public ExecutorMapper(Executor executor, StreamFetcher fetcher) {
        this.executor = executor;
        this.fetcher = fetcher;
    }

    @Override // app.ads2.Interceptor
    public final ListenableFuture intercept(Object item) {
        AdResponseParcel response = (AdResponseParcel) item;
        return com.google.android.gms.internal.ads.q0.OooOO0o(this.fetcher.fetch(response), new JsonStreamParser(response), this.executor);
    }
}
