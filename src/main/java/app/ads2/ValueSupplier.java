/*
 * Generic supplier returning a value of type T from each call.
 */
package app.ads2;

public interface ValueSupplier<T> {
    T get();
}
