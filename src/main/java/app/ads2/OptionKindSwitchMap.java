/*
 * Table indexed by an AdFormats constant minus 1, holding the labels 1 to 3; unassigned slots stay
 * 0. Each store has its own try, so a NoSuchFieldError affects only that slot.
 */
package app.ads2;

final class OptionKindSwitchMap {
    static final int[] switchMap = new int[AdFormats.values().length];

    static {
        try {
            switchMap[AdFormats.FORMAT_1 - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[AdFormats.FORMAT_2 - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[AdFormats.FORMAT_3 - 1] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
