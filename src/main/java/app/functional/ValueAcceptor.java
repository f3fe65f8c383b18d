/*
 * Takes a Supplier, so the receiver decides whether and when to read the value.
 */
package app.functional;

public interface ValueAcceptor<T> {
    void accept(Supplier<T> getralVal);
}
