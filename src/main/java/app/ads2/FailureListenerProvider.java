/*
 * Each get wraps the SignalServiceBinder the provider currently supplies in a new
 * FailureListenerAdapter; instances come only from create, since the constructor is private.
 */
package app.ads2;

public final class FailureListenerProvider implements Provider3 {
    private final Provider2<SignalServiceBinder> provider;

    private FailureListenerProvider(Provider2<SignalServiceBinder> provider2) {
        this.provider = provider2;
    }

    public static FailureListenerProvider create(Provider2<SignalServiceBinder> provider2) {
        return new FailureListenerProvider(provider2);
    }

    @Override
    public final Object get() {
        return new FailureListenerAdapter(this.provider.get());
    }
}
