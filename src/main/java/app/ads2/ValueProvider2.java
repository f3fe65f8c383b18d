/*
 * Generic supplier that returns one value of type T per get call.
 */
package app.ads2;

public interface ValueProvider2<T> {
    T get();
}
