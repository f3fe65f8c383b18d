/*
 * Provider that builds a new CacheStateProvider from an injected InfoProvider, listening executor
 * service and context.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;

public final class ServiceFactory implements Provider3 {
    private final Provider2<InfoProvider> infoProvider;
    private final Provider2<ListeningExecutorService> executorService;
    private final Provider2<Context> contextProvider;

    public ServiceFactory(Provider2<InfoProvider> provider, Provider2<ListeningExecutorService> provider2, Provider2<Context> provider3) {
        this.infoProvider = provider;
        this.executorService = provider2;
        this.contextProvider = provider3;
    }

    /**
     * All three providers are queried on every call, and a new instance is returned each time with
     * nothing cached. The arguments are passed as info provider, executor, then context.
     */
    @Override
    public final Object get() {
        InfoProvider provider = this.infoProvider.get();
        ListeningExecutorService service = this.executorService.get();
        Context context = this.contextProvider.get();
        return new CacheStateProvider(provider, service, context);
    }
}
