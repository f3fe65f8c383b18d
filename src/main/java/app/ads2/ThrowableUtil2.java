/*
 * Static helper that returns the throwable stored in the given holder.
 */
package app.ads2;

public final class ThrowableUtil2 {
    public static Throwable getThrowable(ThrowableHolder holder) {
        return holder.getThrowable();
    }
}
