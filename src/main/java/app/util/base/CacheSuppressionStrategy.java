/*
 * Records suppressed throwables in a SuppressedExceptionCache side table keyed weakly by the
 * throwable's identity, instead of calling Throwable.addSuppressed.
 */
package app.util.base;

final class CacheSuppressionStrategy extends SuppressionStrategy {

    private final SuppressedExceptionCache suppressedCache;

    CacheSuppressionStrategy() {
        suppressedCache = new SuppressedExceptionCache();
    }

    @Override
    public final void addSuppressed(Throwable exception, Throwable suppressed) {
        // Self-suppression is checked first, so passing null for both arguments raises
        // IllegalArgumentException rather than NullPointerException. A null exception with a
        // non-null suppressed value fails inside IdentityWeakReference.
        if (suppressed == exception) {
            throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
        }
        if (suppressed == null) {
            throw new NullPointerException("The suppressed exception cannot be null.");
        }
        suppressedCache.getSuppressedList(exception, true).add(suppressed);
    }
}
