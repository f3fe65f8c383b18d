/*
 * Provider that assembles a ContextSignalSource from four dependencies, each obtained from its own
 * provider. Every get call pulls the JSON handler, context, string and executor service afresh and
 * constructs a new source, so nothing is cached here.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;

public final class ServiceProvider2 implements Provider3 {
    private final Provider2<ContextJsonHandler> contextJsonHandlerProvider;

    private final Provider2<Context> contextProvider;

    private final Provider2<String> stringProvider;

    private final Provider2<ListeningExecutorService> executorServiceProvider;

    public ServiceProvider2(Provider2<ContextJsonHandler> contextJsonHandlerProvider, Provider2<Context> contextProvider, Provider2<String> stringProvider, Provider2<ListeningExecutorService> executorServiceProvider) {
        this.contextJsonHandlerProvider = contextJsonHandlerProvider;
        this.contextProvider = contextProvider;
        this.stringProvider = stringProvider;
        this.executorServiceProvider = executorServiceProvider;
    }

    @Override
    public final Object get() {
        // The argument order must match ContextSignalSource's constructor: JSON handler, context,
        // string, then executor service.
        return new ContextSignalSource(this.contextJsonHandlerProvider.get(), this.contextProvider.get(), this.stringProvider.get(), this.executorServiceProvider.get());
    }
}
