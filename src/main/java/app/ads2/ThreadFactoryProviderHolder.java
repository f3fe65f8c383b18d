package app.ads2;

/**
 * Holds a shared ThreadFactoryProvider instance.
 */
final class ThreadFactoryProviderHolder {
    /**
     * A single shared instance, created when this holder class initializes.
     */
    static final ThreadFactoryProvider instance = new ThreadFactoryProvider();
}
