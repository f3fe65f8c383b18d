package app.ads2;

// Maps IntConstants values to switch case numbers.
final class ErrorTypeIndex {
    static final int[] indexMap = new int[IntConstants.getAll().length];
    static {
        // Constant values start at 1, hence the -1. If a constant is absent, NoSuchFieldError
        // leaves its slot at 0, the default case.
        try {
            indexMap[IntConstants.VALUE_B - 1] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            indexMap[IntConstants.VALUE_C - 1] = 2;
        } catch (NoSuchFieldError e1) {
        }

        try {
            indexMap[IntConstants.VALUE_A - 1] = 3;
        } catch (NoSuchFieldError e2) {
        }
    }
}
