/*
 * Checked exception that carries nothing but a wrapped cause.
 */
package analytics.internal;

public final class CausedException extends Exception {
    public CausedException(Throwable cause) {
        super(cause);
    }
}
