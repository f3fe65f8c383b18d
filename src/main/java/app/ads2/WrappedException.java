/*
 * Checked exception built from either a message or a cause.
 */
package app.ads2;

public final class WrappedException extends Exception {
    public WrappedException(String str) {
        super(str);
    }

    public WrappedException(Throwable th) {
        super(th);
    }
}
