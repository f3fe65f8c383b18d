/*
 * Builds a fresh CacheHandler on every get(), reading a context, executor, service and timed state
 * from four providers at call time, so nothing is cached here.
 */
package app.ads2;

import android.content.Context;

import java.util.concurrent.Executor;

public final class CacheHandlerFactory implements Provider3 {
    private final Provider2<Context> contextProvider;
    private final Provider2<Executor> executorProvider;
    private final Provider2<Service> serviceProvider;
    private final Provider2<TimedState> configProvider;

    public CacheHandlerFactory(Provider2<Context> contextProvider, Provider2<Executor> executorProvider, Provider2<Service> serviceProvider, Provider2<TimedState> configProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.serviceProvider = serviceProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        // Providers are read in the order context, executor, service, state, which is also the
        // CacheHandler constructor's argument order; if any provider throws, no handler is built.
        Context context = this.contextProvider.get();
        Executor executor = this.executorProvider.get();
        Service service = this.serviceProvider.get();
        TimedState state = this.configProvider.get();
        return new CacheHandler(context, executor, service, state);
    }
}
