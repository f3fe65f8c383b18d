/*
 * Provider, made only through create, that builds a new ListenerHub on each get from a Clock and
 * an AdRequestTiming. dependencyProvider supplies the Clock and clockProvider supplies the
 * AdRequestTiming.
 */
package app.ads2;

import com.google.android.gms.common.util.Clock;

public final class SessionProviderFactory implements Provider3 {
    private final Provider2<Clock> dependencyProvider;
    private final Provider2<AdRequestTiming> clockProvider;

    private SessionProviderFactory(Provider2<Clock> provider, Provider2<AdRequestTiming> provider2) {
        this.dependencyProvider = provider;
        this.clockProvider = provider2;
    }

    public static SessionProviderFactory create(Provider2<Clock> provider, Provider2<AdRequestTiming> provider2) {
        return new SessionProviderFactory(provider, provider2);
    }

    @Override
    public final Object get() {
        return new ListenerHub(dependencyProvider.get(), clockProvider.get());
    }
}
