/*
 * Raw Provider3 whose get() returns null on every call.
 */
package app.ads2;

public final class NullSupplier implements Provider3 {
    @Override
    public final Object get() {
        return null;
    }
}
