/*
 * A Provider3 whose get returns null on every call, whatever supplier it was built with.
 */
package app.ads2;

public final class NullProvider implements Provider3 {
    private final ValueSupplier3 source;

    public NullProvider(ValueSupplier3 supplier) {
        this.source = supplier;
    }

    @Override
    public final Object get() {
        return null;
    }
}
