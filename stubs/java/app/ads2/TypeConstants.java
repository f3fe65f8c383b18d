package app.ads2;

// Stand-in for the ad SDK's four-valued int enum: the 1-based constants whose switch EnumIndexMap maps.
final class TypeConstants {
    static final int FIRST = 1;
    static final int SECOND = 2;
    static final int THIRD = 3;
    static final int FOURTH = 4;
    private static final int[] ALL = {FIRST, SECOND, THIRD, FOURTH};

    private TypeConstants() {
    }

    static int[] values() {
        return ALL.clone();
    }
}
