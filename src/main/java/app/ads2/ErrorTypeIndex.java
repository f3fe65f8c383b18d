/*
 * Lookup table filled once when the class loads; each listed constant's value minus one is its
 * slot, so slot TWO - 1 holds 1.
 */
package app.ads2;

// Maps IntConstants values to switch case numbers.
final class ErrorTypeIndex {
    static final int[] indexMap = new int[IntConstants.values().length];
    static {
        // Each store has its own catch, so a NoSuchFieldError skips only that entry and leaves its
        // slot 0.
        try {
            indexMap[IntConstants.TWO - 1] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            indexMap[IntConstants.THREE - 1] = 2;
        } catch (NoSuchFieldError e1) {
        }

        try {
            indexMap[IntConstants.ONE - 1] = 3;
        } catch (NoSuchFieldError e2) {
        }
    }
}
