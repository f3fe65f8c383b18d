package app.ads2;

import android.content.Context;

/**
 * Builds a new SessionContext on every get() from the current context and config providers.
 * Nothing is cached here.
 */
public final class SessionContextFactory implements InstanceFactory {
    private final InstanceProvider<Context> contextProvider;
    private final InstanceProvider<SessionConfig> settingsProvider;

    public SessionContextFactory(InstanceProvider<Context> contextProvider, InstanceProvider<SessionConfig> settingsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override // app.ads2.InstanceFactory
    public final Object get() {
        return new SessionContext(this.contextProvider.get(), this.settingsProvider.get());
    }
}
