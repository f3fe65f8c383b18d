/*
 * Provider that forwards each get to the wrapped value supplier, with no caching or
 * transformation.
 */
package app.ads2;

public final class DelegateProvider implements Provider3 {
    private final ValueSupplier3 provider;

    public DelegateProvider(ValueSupplier3 provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return provider.get();
    }
}
