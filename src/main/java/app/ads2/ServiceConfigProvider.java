/*
 * Factory that builds a new ServiceConfig on each get() from an executor service, a context and a
 * set of strings. Each is fetched from its provider at call time, so nothing is cached. Instances
 * come only from create because the constructor is private.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;

import java.util.Set;

public final class ServiceConfigProvider implements Provider3 {
    private final Provider2<ListeningExecutorService> executorServiceProvider;
    private final Provider2<Context> contextProvider;
    private final Provider2<Set<String>> categoryProvider;

    private ServiceConfigProvider(Provider2<ListeningExecutorService> factory, Provider2<Context> context, Provider2<Set<String>> category) {
        executorServiceProvider = factory;
        contextProvider = context;
        categoryProvider = category;
    }

    public static ServiceConfigProvider create(Provider2<ListeningExecutorService> execService, Provider2<Context> perContextProvider, Provider2<Set<String>> cProvider) {
        return new ServiceConfigProvider(execService, perContextProvider, cProvider);
    }

    @Override
    public final Object get() {
        // Providers are queried left to right, in executor, context, set order.
        return new ServiceConfig(
                executorServiceProvider.get(),
                contextProvider.get(),
                categoryProvider.get());
    }
}
