/*
 * values returns a copy of {1, 2, 3}, so callers cannot alter the shared array.
 */
package app.ads2;

public final class IntConstants {
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    private static final int[] ALL = {ONE, TWO, THREE};

    public static int[] values() {
        return ALL.clone();
    }
}
