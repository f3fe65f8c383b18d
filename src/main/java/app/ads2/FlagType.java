/*
 * Integer codes for the four flag value types; values() returns a fresh copy so callers cannot
 * alter the shared array.
 */
package app.ads2;

final class FlagType {
    public final static int BOOLEAN = 1;
    public final static int LONG = 2;
    public final static int DOUBLE = 3;
    public final static int STRING = 4;
    private final static int[] VALUES = {BOOLEAN, LONG, DOUBLE, STRING};

    public static int[] values() {
        return VALUES.clone();
    }
}
