/*
 * Holds integer mode constants 1 to 3 and a private array of the same values.
 */
package app.ads2;

final class ModeConstants {

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    private static final int[] modeValues = new int[] {1, 2, 3};
}
