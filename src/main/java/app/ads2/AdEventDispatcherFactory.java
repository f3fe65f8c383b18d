/*
 * Supplies a new AdEventDispatcher3 on each get(), while create() returns the static
 * SharedRegistry.DEFAULT_INSTANCE instead of building a factory.
 */
package app.ads2;

public final class AdEventDispatcherFactory implements Provider3 {
    public static AdEventDispatcherFactory create() {
        return SharedRegistry.DEFAULT_INSTANCE;
    }

    @Override
    public final Object get() {
        return new AdEventDispatcher3();
    }
}
