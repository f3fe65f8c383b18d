/*
 * Supplies a RequestRunner built from eight injected providers. The providers themselves are held
 * rather than their values, so nothing is resolved until get() runs. Each get() call asks every
 * provider again and constructs a new runner, so whether services are shared between runners
 * depends on what the providers return.
 */
package app.ads2;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class ApplicationServicesProvider implements Provider3 {
    private final Provider2<Context> context;
    private final Provider2<AdConfigStore> configStore;
    private final Provider2<Executor> executor;
    private final Provider2<Executor> backgroundExecutor;
    private final Provider2<ScheduledExecutorService> scheduler;
    private final Provider2<AdEventStore> eventStore;
    private final Provider2<WeakReference<Context>> contextRef;
    private final Provider2<AdSessionHolder> sessionHolder;

    public ApplicationServicesProvider(Provider2<Executor> executorProvider, Provider2<Context> contextProvider, Provider2<WeakReference<Context>> contextRefProvider, Provider2<Executor> backgroundExecutorProvider, Provider2<AdConfigStore> configStoreProvider, Provider2<ScheduledExecutorService> schedulerProvider, Provider2<AdEventStore> eventStoreProvider, Provider2<AdSessionHolder> sessionHolderProvider) {
        this.executor = executorProvider;
        this.context = contextProvider;
        this.contextRef = contextRefProvider;
        this.backgroundExecutor = backgroundExecutorProvider;
        this.configStore = configStoreProvider;
        this.scheduler = schedulerProvider;
        this.eventStore = eventStoreProvider;
        this.sessionHolder = sessionHolderProvider;
    }

    @Override
    public final Object get() {
        // The argument order must match the RequestRunner constructor: executor, context, weak
        // context, background executor, config store, scheduler, event store, session holder. The
        // two Executor arguments share a type, so swapping them would still compile.
        return new RequestRunner(this.executor.get(), this.context.get(), this.contextRef.get(), this.backgroundExecutor.get(), this.configStore.get(), this.scheduler.get(), this.eventStore.get(), this.sessionHolder.get());
    }
}
