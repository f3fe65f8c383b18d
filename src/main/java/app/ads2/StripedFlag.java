/*
 * Flag variant whose get() checks FlagRegistry2.initialized first and throws IllegalStateException
 * while it is false, then reads like a plain Flag.
 */
package app.ads2;

public final class StripedFlag<T> extends Flag<T> {
    protected StripedFlag(String flagName, Object value, int typeCode) {
        super(flagName, value, typeCode);
    }

    // Striped flags default to the value passed.
    public static Flag<Boolean> booleanFlag(String name, boolean value) {
        return new StripedFlag<>(name, value, FlagType.BOOLEAN);
    }

    @Override
    public final T get() {
        boolean z;
        z = FlagRegistry2.initialized.get();
        if (!z) {
            throw new IllegalStateException("Striped code is accessed: 54c42518-856a-44fb-aae0-cd6676d514e5");
        }
        return super.get();
    }
}
