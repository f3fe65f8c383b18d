/*
 * Provider whose get always returns null, whatever state it was built with.
 */
package app.ads2;

public final class NullProvider2 implements Provider3 {
    private final ProviderState state;

    public NullProvider2(ProviderState providerState) {
        this.state = providerState;
    }

    @Override
    public final Object get() {
        return null;
    }
}
