package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import app.ads2.SignalConfig;
import app.tasks.Task;
import app.tasks.Tasks;

/**
 * Starts both signal loads when it is built. The getters never wait; they return a default
 * whenever a load has not reported success.
 */
public final class SignalPairLoader {
    private final Executor executor;
    private final GlasEventLogger logger;
    private final Context context;
    private final SignalConfig config;
    private final SignalProvider adIdProvider;
    private final SignalProvider appInfoProvider;
    private Task<AdShieldSignals> adIdTask;
    private Task<AdShieldSignals> appInfoTask;

    private SignalPairLoader(Context context, Executor executor, GlasEventLogger listener, SignalConfig settings, AdIdSignalProvider firstProvider, AppInfoSignalProvider secondProvider) {
        this.context = context;
        this.executor = executor;
        this.logger = listener;
        this.config = settings;
        this.adIdProvider = firstProvider;
        this.appInfoProvider = secondProvider;
    }

    private static AdShieldSignals resultOrDefault(Task<AdShieldSignals> result, AdShieldSignals fallback) {
        if (!result.isSuccessful()) {
            return fallback;
        }
        return result.getResult();
    }

    // builds the loader and starts tasks
    public static SignalPairLoader create(Context context, Executor executor, GlasEventLogger listener, SignalConfig settings) {
        SignalPairLoader loader = new SignalPairLoader(context, executor, listener, settings, new AdIdSignalProvider(), new AppInfoSignalProvider());
        // When the settings are disabled, no task runs on the executor, and the first result is
        // already complete with the default value.
        loader.adIdTask = loader.config.isEnabled()
                ? loader.startTask(() -> loader.adIdProvider.getSignals(loader.context))
                : Tasks.forResult(loader.adIdProvider.getDefaultSignals());
        loader.appInfoTask = loader.startTask(() -> loader.appInfoProvider.getSignals(loader.context));
        return loader;
    }

    private final Task<AdShieldSignals> startTask(Callable<AdShieldSignals> callable) {
        return Tasks.call(this.executor, callable)
                .addOnFailureListener(this.executor, e -> {
                    if (e instanceof InterruptedException) {
                        // Restores the interrupt flag so the executor thread can still see that it
                        // was interrupted.
                        Thread.currentThread().interrupt();
                    }
                    // Logged with -1 because no start time is tracked for these loads.
                    this.logger.logException(2025, -1L, e);
                });
    }

    public final AdShieldSignals getAdIdSignals() {
        return resultOrDefault(this.adIdTask, this.adIdProvider.getDefaultSignals());
    }

    public final AdShieldSignals getAppInfoSignals() {
        return resultOrDefault(this.appInfoTask, this.appInfoProvider.getDefaultSignals());
    }
}
