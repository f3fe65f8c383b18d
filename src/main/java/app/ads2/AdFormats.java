/*
 * Holds three int format codes, 1 to 3, and hands out their list; values returns a fresh copy each
 * call, so callers cannot change the shared array.
 */
package app.ads2;

final class AdFormats {
    public static final int FORMAT_1;
    public static final int FORMAT_2;
    public static final int FORMAT_3;
    private static final int[] formats;

    static {
        FORMAT_1 = 1;
        FORMAT_2 = 2;
        FORMAT_3 = 3;
        formats = new int[]{1, 2, 3};
    }

    public static int[] values() {
        return formats.clone();
    }
}
