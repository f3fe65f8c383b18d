/*
 * Three int constants, 1 to 3, with _ALT aliases of equal value; the two private arrays hold those
 * same values.
 */
package app.ads2;

public final class StateConstants {
    private static final int[] VALUES_A = new int[] {1, 2, 3};
    private static final int[] VALUES_B = new int[] {1, 2, 3};

    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;

    public static final int FIRST_ALT = FIRST;
    public static final int SECOND_ALT = SECOND;
    public static final int THIRD_ALT = THIRD;
}
