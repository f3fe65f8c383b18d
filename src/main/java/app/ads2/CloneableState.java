/*
 * Holds a count and a flag; clone returns a field-by-field copy made by Object.clone.
 */
package app.ads2;

public final class CloneableState implements Cloneable {
    public int count;
    public boolean enabled;

    private final CloneableState copyState() {
        try {
            return (CloneableState) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable, since the class implements Cloneable.
            throw new AssertionError();
        }
    }

    @Override
    public final Object clone() {
        return copyState();
    }
}
