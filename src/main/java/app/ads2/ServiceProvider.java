/*
 * Provider that builds a new AdIdBundleProvider on each get call, passing a SignalSource, a
 * Context, a ScheduledExecutorService and an Executor taken fresh from its four providers. The
 * scheduler and the plain executor come from separate providers, and the field clockProvider
 * supplies the SignalSource.
 */
package app.ads2;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class ServiceProvider implements Provider3 {
    private final Provider2<SignalSource> clockProvider;
    private final Provider2<Context> contextProvider;
    private final Provider2<ScheduledExecutorService> schedulerProvider;
    private final Provider2<Executor> executorProvider;

    public ServiceProvider(Provider2<SignalSource> clockProvider,
                         Provider2<Context> contextProvider,
                         Provider2<ScheduledExecutorService> schedulerProvider,
                         Provider2<Executor> executorProvider) {
        this.clockProvider = clockProvider;
        this.contextProvider = contextProvider;
        this.schedulerProvider = schedulerProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        // Argument order follows the AdIdBundleProvider constructor; the two executor-typed values
        // are not interchangeable here.
        return new AdIdBundleProvider(
            clockProvider.get(),
            contextProvider.get(),
            schedulerProvider.get(),
            executorProvider.get()
        );
    }
}
