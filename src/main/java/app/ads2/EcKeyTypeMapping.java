package app.ads2;

// Ordinal lookup tables for switches over CurveType and PointFormat.
final class EcKeyTypeMapping {
    static final int[] $SwitchMap$ads$CurveType = new int[CurveType.values().length];
    static final int[] $SwitchMap$ads$PointFormat;

    static {
        // Each slot has its own try, so a constant missing at run time only leaves that slot at 0.
        // Class setup does not fail.
        try {
            $SwitchMap$ads$CurveType[CurveType.NIST_P256.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$CurveType[CurveType.NIST_P384.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$CurveType[CurveType.NIST_P521.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // A slot left at 0 matches no case.
        $SwitchMap$ads$PointFormat = new int[PointFormat.values().length];
        try {
            $SwitchMap$ads$PointFormat[PointFormat.UNCOMPRESSED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$PointFormat[PointFormat.DO_NOT_USE_CRUNCHY_UNCOMPRESSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$PointFormat[PointFormat.COMPRESSED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
