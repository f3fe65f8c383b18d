/*
 * Constants 1 to 5; values returns a fresh copy, so caller edits never reach the shared array.
 */
package app.ads2;

public final class IntConstantsFive {
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    private static final int[] ALL = {ONE, TWO, THREE, FOUR, FIVE};

    public static int[] values() {
        return ALL.clone();
    }
}
