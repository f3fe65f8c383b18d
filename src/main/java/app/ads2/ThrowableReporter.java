/*
 * ThrowablePrinter that hands both operations straight to the Throwable's own printStackTrace and
 * addSuppressed methods.
 */
package app.ads2;

import java.io.PrintWriter;

final class ThrowableReporter extends ThrowablePrinter {
    @Override
    public final void printStackTrace(Throwable th, PrintWriter printWriter) {
        th.printStackTrace(printWriter);
    }

    @Override
    public final void addSuppressed(Throwable th, Throwable th2) {
        th.addSuppressed(th2);
    }
}
