/*
 * Defines three integer mode values, which are also gathered in ascending order in a private
 * array.
 */
package app.ads2;

final class ModeConstants2 {

    public static final int MODE_ONE = 1;

    public static final int MODE_TWO = 2;

    public static final int MODE_THREE = 3;

    private static final int[] MODES = { MODE_ONE, MODE_TWO, MODE_THREE};
}
