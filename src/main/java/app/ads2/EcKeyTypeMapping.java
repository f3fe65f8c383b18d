/*
 * Maps enum ordinals of the NIST curve and point-format enums to small case numbers starting at 1,
 * filled once in the static initializer.
 */
package app.ads2;

import com.google.crypto.tink.subtle.EllipticCurves;

// Ordinal lookup tables for switches over CurveType and PointFormat.
final class EcKeyTypeMapping {
    /**
     * Sized from NistCurve.values(), so every ordinal indexes in range; any slot not assigned
     * below stays 0, which no case uses.
     */
    static final int[] $SwitchMap$ads$CurveType = new int[NistCurve.values().length];
    static final int[] $SwitchMap$ads$PointFormat;

    static {
        // Each assignment has its own try, so a constant missing at run time (NoSuchFieldError)
        // leaves only that slot at 0 and the rest are still mapped.
        try {
            $SwitchMap$ads$CurveType[NistCurve.NIST_P256.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$CurveType[NistCurve.NIST_P384.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$CurveType[NistCurve.NIST_P521.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ads$PointFormat = new int[EllipticCurves.PointFormatType.values().length];
        try {
            $SwitchMap$ads$PointFormat[EllipticCurves.PointFormatType.UNCOMPRESSED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$PointFormat[EllipticCurves.PointFormatType.DO_NOT_USE_CRUNCHY_UNCOMPRESSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$PointFormat[EllipticCurves.PointFormatType.COMPRESSED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
