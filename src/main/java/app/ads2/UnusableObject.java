/*
 * Instances throw NoSuchMethodError from equals and hashCode, so comparing or hashing them fails.
 */
package app.ads2;

public final class UnusableObject {
    @Override
    public final boolean equals(Object other) {
        throw new NoSuchMethodError();
    }

    @Override
    public final int hashCode() {
        throw new NoSuchMethodError();
    }
}
