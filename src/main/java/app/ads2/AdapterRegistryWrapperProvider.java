/*
 * Supplies a new AdapterRegistryWrapper on each get, wrapping whatever AdapterRegistry the
 * injected provider returns at that moment.
 */
package app.ads2;

public final class AdapterRegistryWrapperProvider implements Provider3 {
    private final Provider2<AdapterRegistry> provider;

    public AdapterRegistryWrapperProvider(Provider2<AdapterRegistry> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        AdapterRegistry adapterRegistry = provider.get();
        return new AdapterRegistryWrapper(adapterRegistry);
    }
}
