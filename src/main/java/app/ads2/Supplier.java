package app.ads2;

/**
 * Produces its value asynchronously. Each get() returns a future for it.
 */
public interface Supplier<V> {
    ListenableFuture<V> get();
}
