/*
 * Factory that builds a NetworkInfoProvider from an executor and a context, each pulled from its
 * own provider.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;

public final class ContextFactory2 implements Provider3 {
    private final Provider2<ListeningExecutorService> settingsProvider;
    private final Provider2<Context> contextProvider;

    private ContextFactory2(Provider2<ListeningExecutorService> settings, Provider2<Context> context) {
        this.settingsProvider = settings;
        this.contextProvider = context;
    }

    /**
     * The constructor is private, so this static method is the way to obtain an instance.
     */
    public static ContextFactory2 create(Provider2<ListeningExecutorService> settings, Provider2<Context> context) {
        return new ContextFactory2(settings, context);
    }

    @Override
    public final Object get() {
        return new NetworkInfoProvider(this.settingsProvider.get(), this.contextProvider.get());
    }
}
