/*
 * Keeps one FactoryProvider, created when this class first initializes.
 */
package app.ads2;

final class DefaultWrapperHolder {
    static final FactoryProvider instance = new FactoryProvider();
}
