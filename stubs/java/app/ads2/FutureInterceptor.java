package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

// Stand-in for the ad SDK's step that goes on with a future already started: whatever the input, its result is that future.
final class FutureInterceptor<I, O> implements Interceptor<I, O> {
    private final ListenableFuture<O> future;

    FutureInterceptor(ListenableFuture<O> future) {
        this.future = future;
    }

    @Override
    public final ListenableFuture<O> intercept(I input) {
        return this.future;
    }
}
