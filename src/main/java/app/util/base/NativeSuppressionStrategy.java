/*
 * Records suppression with the platform's own Throwable.addSuppressed on the exception itself.
 */
package app.util.base;

final class NativeSuppressionStrategy extends SuppressionStrategy {

    NativeSuppressionStrategy() {
    }

    @Override
    public final void addSuppressed(Throwable exception, Throwable suppressed) {
        exception.addSuppressed(suppressed);
    }
}
