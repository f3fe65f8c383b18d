/*
 * Shares one lazily started engine future among requests and listener changes. The first
 * createRequest or addListener asks the WebViewLoader2 for its engine and stores a handle, which
 * is set on success or passed to JsEngineErrorRunnable on failure. addListener and removeListener
 * replace the stored future with one chained from it, so later requests are built on the replaced
 * future.
 */
package app.ads2;

import com.google.android.gms.internal.ads.q0;
import com.google.common.util.concurrent.ListenableFuture;

public final class LazyResponseCache {
    private WebViewLoader2 loader;
    private ListenableFuture<EventChannel> responseFuture;

    LazyResponseCache(WebViewLoader2 loader2) {
        super();
        this.loader = loader2;
    }

    // Starts loading the engine once; the stored future completes when the engine is ready or fails.
    private final void ensureInitialized() {
        if (this.responseFuture == null) {
            RequestHandle delegate = new RequestHandle<>();
            this.responseFuture = delegate;
            // The handle is stored before getEngine is called, so a repeat call sees a non-null
            // future and does not start a second load.
            this.loader.getEngine(null).addCallbacks(delegate::set, new JsEngineErrorRunnable(delegate));
        }
    }

    public final <I, O> LazyRequest<I, O> createRequest(String name, JsonConverter<I> converter, JsonParser<O> parser) {
        this.ensureInitialized();
        LazyRequest<I, O> lazyRequest = new LazyRequest<>(this.responseFuture, name, converter, parser);

        return lazyRequest;
    }

    public final void addListener(String name, EventListener2<? super EventChannel> listener) {
        this.ensureInitialized();
        this.responseFuture = q0.OooOO0o(this.responseFuture, new ApplyFunction2(name, listener), ThreadPools.mainExecutor);
    }

    public final void removeListener(String name, EventListener2<? super EventChannel> listener) {
        this.responseFuture = q0.OooOO0O(this.responseFuture, new ApplyFunction(name, listener), ThreadPools.mainExecutor);
    }
}
