/*
 * Three-way int comparison returning -1, 0 or 1, without subtraction overflow.
 */
package analytics.internal;

public final class IntMath {
    public static int compareInts(int x, int y) {
        return x == y ? 0 : x < y ? -1 : 1;
    }
}
