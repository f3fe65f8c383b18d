/*
 * Produces a value of type T on demand through a single get call.
 */
package app.functional;

public interface Supplier<T> {
    T get();
}
