/*
 * Immutable int holder with value equality: instances are equal only when both are exactly
 * IntValue and hold the same value, and the hash is the value itself.
 */
package app.ads2;

public final class IntValue
{
    public static final IntValue ZERO;
    public final int value;

    public IntValue(final int i) {
        this.value = i;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o == null || IntValue.class != o.getClass() || this.value != ((IntValue)o).value) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.value;
    }

    static {
        ZERO = new IntValue(0);
    }
}
