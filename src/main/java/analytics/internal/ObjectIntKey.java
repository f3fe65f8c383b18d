/*
 * Hash-map key that pairs an object, compared by reference, with an int; equals and hashCode agree
 * on both parts.
 */
package analytics.internal;

/** Key pairing an object, compared by identity, with an int. */
final class ObjectIntKey {
    private final Object object;
    private final int number;

    ObjectIntKey(Object object, int number) {
        this.object = object;
        this.number = number;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ObjectIntKey)) {
            return false;
        }
        ObjectIntKey other = (ObjectIntKey) o;
        return object == other.object && number == other.number;
    }

    @Override
    public final int hashCode() {
        // Identity hash times 65535 plus the number, wrapping on int overflow: hash 2 with number
        // 3 gives 131073.
        return System.identityHashCode(object) * ((1 << 16) - 1) + number;
    }
}
