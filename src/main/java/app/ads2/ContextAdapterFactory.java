/*
 * Provider that builds a new AdContextProvider from the injected context and listening executor
 * service.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;

public final class ContextAdapterFactory implements Provider3 {
    private final Provider2<Context> contextProvider;
    private final Provider2<ListeningExecutorService> executorProvider;

    private ContextAdapterFactory(Provider2<Context> provider, Provider2<ListeningExecutorService> provider2) {
        contextProvider = provider;
        executorProvider = provider2;
    }

    /**
     * The constructor is private, so this static factory is the way to build one; the argument
     * order is context, then executor.
     */
    public static ContextAdapterFactory create(Provider2<Context> provider, Provider2<ListeningExecutorService> provider2) {
        return new ContextAdapterFactory(provider, provider2);
    }

    /**
     * Both providers are queried on every call, and a new AdContextProvider is returned each time
     * with nothing cached.
     */
    @Override
    public final Object get() {
        Context context = contextProvider.get();
        ListeningExecutorService executorService = executorProvider.get();
        return new AdContextProvider(context, executorService);
    }
}
