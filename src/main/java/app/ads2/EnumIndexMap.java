/*
 * The table is filled once, by the static initializer, when the class loads.
 */
package app.ads2;

/** Maps {@link TypeConstants} values to the case indices of a switch. */
final class EnumIndexMap {
    /**
     * One slot per TypeConstants value; slots not assigned below stay 0.
     */
    static final int[] caseIndex = new int[TypeConstants.values().length];

    static {
        try {
            // Each index is the constant's value minus one, so the constants are 1-based; a
            // constant that is absent is skipped by the empty catch.
            caseIndex[TypeConstants.FIRST - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseIndex[TypeConstants.FOURTH - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseIndex[TypeConstants.SECOND - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseIndex[TypeConstants.THIRD - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
