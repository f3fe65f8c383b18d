/*
 * Two public mutable booleans with a public clone that returns a shallow copy of both fields
 * through Object.clone.
 */
package app.ads2;

/**
 * Two cloneable boolean flags.
 */
public final class CloneableFlags implements Cloneable {
    public boolean pending;
    public boolean enabled;

    private final CloneableFlags cloneFlags() {
        try {
            return (CloneableFlags) super.clone();
        } catch (CloneNotSupportedException unused) {
            // Unreachable in practice, because the class implements Cloneable and Object.clone
            // throws only for classes that do not.
            throw new AssertionError();
        }
    }

    @Override
    public final Object clone() {
        return cloneFlags();
    }
}
