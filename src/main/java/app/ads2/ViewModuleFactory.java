/*
 * Builds a ViewModule from nine dependencies, each drawn from its own provider. create is the
 * entry point, since the constructor is private. get calls every provider in field order and
 * passes the results positionally to the ViewModule constructor. Nothing is cached here, so each
 * get builds a fresh ViewModule.
 */
package app.ads2;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class ViewModuleFactory implements Provider3 {
    private final Provider2<Context> contextProvider;
    private final Provider2<Executor> executorProvider;
    private final Provider2<ScheduledExecutorService> scheduledExecutorProvider;
    private final Provider2<FieldPair> sessionProvider;
    private final Provider2<AdResponse2> settingsProvider;
    private final Provider2<StorageModule> storageProvider;
    private final Provider2<View> viewProvider;
    private final Provider2<AdConfig> tagProvider;
    private final Provider2<SignalProvider> listenerProvider;

    /**
     * Parameter names differ from some field names: session goes to sessionProvider, settings to
     * settingsProvider, tag to tagProvider and listener to listenerProvider. Argument position is
     * what binds each provider, so create, this constructor and get must keep the same order.
     */
    private ViewModuleFactory(Provider2<Context> context, Provider2<Executor> executor, Provider2<ScheduledExecutorService> scheduledExecutor, Provider2<FieldPair> session, Provider2<AdResponse2> settings, Provider2<StorageModule> storage, Provider2<View> view, Provider2<AdConfig> tag, Provider2<SignalProvider> listener) {
        this.contextProvider = context;
        this.executorProvider = executor;
        this.scheduledExecutorProvider = scheduledExecutor;
        this.sessionProvider = session;
        this.settingsProvider = settings;
        this.storageProvider = storage;
        this.viewProvider = view;
        this.tagProvider = tag;
        this.listenerProvider = listener;
    }

    /**
     * Each provider has a distinct type parameter, so passing arguments in the wrong position
     * fails to compile rather than miswiring silently.
     */
    public static ViewModuleFactory create(Provider2<Context> context, Provider2<Executor> executor, Provider2<ScheduledExecutorService> scheduledExecutor, Provider2<FieldPair> session, Provider2<AdResponse2> settings, Provider2<StorageModule> storage, Provider2<View> view, Provider2<AdConfig> tag, Provider2<SignalProvider> listener) {
        return new ViewModuleFactory(context, executor, scheduledExecutor, session, settings, storage, view, tag, listener);
    }

    @Override
    public final Object get() {
        // Providers are invoked left to right in argument order, and each position must match the
        // corresponding ViewModule constructor parameter.
        return new ViewModule(this.contextProvider.get(), this.executorProvider.get(), this.scheduledExecutorProvider.get(), this.sessionProvider.get(), this.settingsProvider.get(), this.storageProvider.get(), this.viewProvider.get(), this.tagProvider.get(), this.listenerProvider.get());
    }
}
