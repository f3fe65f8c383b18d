/*
 * Content-based equality and hash helpers for Set implementations.
 */
package app.ads2;

import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class SetUtils {
    /**
     * Equal when both are the same object, or when other is a Set of equal size containing all of
     * its elements; a NullPointerException or ClassCastException from containsAll counts as
     * unequal.
     */
    static boolean setEquals(Set<?> set, @NullableDecl Object other) {
        if (set == other) {
            return true;
        }
        if (other instanceof Set) {
            Set that = (Set) other;
            try {
                return set.size() == that.size() && set.containsAll(that);
            } catch (NullPointerException | ClassCastException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Sums element hash codes, with null as 0, so order is ignored and an empty set hashes to 0.
     */
    static int setHashCode(Set<?> set) {
        int size = 0;
        for (Object object : set) {
            size += object != null ? object.hashCode() : 0;
        }
        return size;
    }
}
