/*
 * Checked exception type with a plain constructor and a cause-wrapping constructor.
 */
package app.ads2;

public class AdException extends AdException3 {
    public AdException() {
    }

    public AdException(Throwable th) {
        super(th);
    }
}
