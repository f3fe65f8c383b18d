/*
 * Keeps one AdSchedulerProvider, created when this class first initializes.
 */
package app.ads2;

// Holder
final class AdHolder2 {
    static final AdSchedulerProvider instance = new AdSchedulerProvider();
}
