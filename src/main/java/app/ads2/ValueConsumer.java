package app.ads2;

/**
 * Callback that receives a single value of type T.
 */
public interface ValueConsumer<T> {
    void accept(T value);
}
