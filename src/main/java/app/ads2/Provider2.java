/*
 * A generic supplier whose get returns a value of type T.
 */
package app.ads2;

public interface Provider2<T> {
    T get();
}
