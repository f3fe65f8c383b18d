package app.ads2;

public interface AsyncFunction<I, O> extends Interceptor<I, O> {
    /**
     * Returns a future rather than a value, so the result may arrive later.
     */
    ListenableFuture<O> transform(I input);
}
