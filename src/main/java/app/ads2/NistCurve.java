package app.ads2;

public enum NistCurve {
    /** The NIST P-256 curve. */
    NIST_P256,
    /** The NIST P-384 curve. */
    NIST_P384,
    /** The NIST P-521 curve. */
    NIST_P521,
}
