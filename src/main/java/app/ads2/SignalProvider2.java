/*
 * Provider that starts loading work on a background executor. Each get call reads a ContextCache
 * and a Context, submits a CacheLoader built from them to the ListeningExecutorService, and
 * returns the resulting future.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;

public final class SignalProvider2 implements Provider3 {
    private final Provider2<ContextCache> sessionProvider;
    private final Provider2<Context> contextProvider;
    private final Provider2<ListeningExecutorService> factoryProvider;

    private SignalProvider2(Provider2<ContextCache> provider, Provider2<Context> provider2, Provider2<ListeningExecutorService> provider3) {
        this.sessionProvider = provider;
        this.contextProvider = provider2;
        this.factoryProvider = provider3;
    }

    public static SignalProvider2 create(Provider2<ContextCache> provider, Provider2<Context> provider2, Provider2<ListeningExecutorService> provider3) {
        return new SignalProvider2(provider, provider2, provider3);
    }

    @Override
    public final Object get() {
        // Both values are read on the calling thread before submission; only the loader's work
        // runs on the executor.
        ContextCache session = this.sessionProvider.get();
        Context context = this.contextProvider.get();
        // The check rejects a null future from submit with the given message.
        return Preconditions2.checkNotNullWithMessage(this.factoryProvider.get().submit(new CacheLoader(session, context)), "Cannot return null from a non-@Nullable @Provides method");
    }
}
