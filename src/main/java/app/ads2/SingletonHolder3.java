/*
 * Holds one RendererProvider, created when this class is first initialized and shared through the
 * static field.
 */
package app.ads2;

final class SingletonHolder3 {
    static final RendererProvider instance = new RendererProvider();
}
