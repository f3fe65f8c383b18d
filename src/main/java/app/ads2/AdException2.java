/*
 * Checked exception for ad failures, created either empty or wrapping a cause.
 */
package app.ads2;

public final class AdException2 extends Exception {
    public AdException2() {
    }

    public AdException2(Throwable th) {
        super(th);
    }

}
