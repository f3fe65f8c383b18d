/*
 * Abstract hooks for printing a throwable's stack trace to a PrintWriter and for attaching a
 * suppressed throwable to another.
 */
package app.ads2;

import java.io.PrintWriter;

abstract class ThrowablePrinter {

	private static final Throwable[] EMPTY_THROWABLE_ARRAY = new Throwable[0];

	public abstract void printStackTrace(Throwable throwable, PrintWriter printWriter);

	public abstract void addSuppressed(Throwable throwable, Throwable suppressed);
}
