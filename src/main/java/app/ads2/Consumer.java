/*
 * Generic callback that takes one item of type T and returns nothing.
 */
package app.ads2;

public interface Consumer<T> {
    void accept(T item);
}
