/*
 * Supplies a new SessionContext on each get, built from the current Context and
 * ListeningExecutorService returned by the two providers.
 */
package app.ads2;

import android.content.Context;
import com.google.common.util.concurrent.ListeningExecutorService;

public final class SessionContextFactory implements Provider3 {
    private final Provider2<Context> contextProvider;
    private final Provider2<ListeningExecutorService> settingsProvider;

    public SessionContextFactory(Provider2<Context> contextProvider, Provider2<ListeningExecutorService> settingsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override // app.ads2.Provider3
    public final Object get() {
        return new SessionContext(this.contextProvider.get(), this.settingsProvider.get());
    }
}
