/*
 * Common type for the ways of attaching a suppressed throwable to an exception.
 */
package app.util.base;

abstract class SuppressionStrategy {

    private static final Throwable[] EMPTY_THROWABLES = new Throwable[0];

    public abstract void addSuppressed(Throwable exception, Throwable suppressed);
}
