package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

public final class FutureTransformer implements FutureSupplier<Object> {
    private final ListenableFuture<String> future;
    private final Executor executor;

    public FutureTransformer(ListenableFuture<String> future, Executor executor) {
        this.future = future;
        this.executor = executor;
    }

    /**
     * Each call builds a new derived future from the same source, applying StringFutureFunction on
     * the given executor.
     */
    @Override
    public final ListenableFuture<Object> getResultFuture() {
        return com.google.android.gms.internal.ads.q0.OooOO0o(future, StringFutureFunction.INSTANCE, executor);
    }
}
