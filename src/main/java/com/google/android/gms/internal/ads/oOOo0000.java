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
public final class oOOo0000 {
    private final Executor OooO0O0;
    private final oOOO00Oo OooO0OO;
    private final Context OooO00o;
    private final SignalConfig OooO0Oo;
    private final SignalProvider OooO0o0;
    private final SignalProvider OooO0o;
    private Task<o0O00oO0_2> OooO0oO;
    private Task<o0O00oO0_2> OooO0oo;

    private oOOo0000(Context context, Executor executor, oOOO00Oo listener, SignalConfig settings, AdIdSignalProvider firstProvider, AppInfoSignalProvider secondProvider) {
        this.OooO00o = context;
        this.OooO0O0 = executor;
        this.OooO0OO = listener;
        this.OooO0Oo = settings;
        this.OooO0o0 = firstProvider;
        this.OooO0o = secondProvider;
    }

    private static o0O00oO0_2 OooO00o(Task<o0O00oO0_2> result, o0O00oO0_2 fallback) {
        if (!result.isSuccessful()) {
            return fallback;
        }
        return result.getResult();
    }

    // builds the loader and starts tasks
    public static oOOo0000 OooO0O0(Context context, Executor executor, oOOO00Oo listener, SignalConfig settings) {
        oOOo0000 loader = new oOOo0000(context, executor, listener, settings, new AdIdSignalProvider(), new AppInfoSignalProvider());
        // When the settings are disabled, no task runs on the executor, and the first result is
        // already complete with the default value.
        loader.OooO0oO = loader.OooO0Oo.isEnabled()
                ? loader.OooO0oo(() -> loader.OooO0o0.getSignals(loader.OooO00o))
                : Tasks.forResult(loader.OooO0o0.getDefaultSignals());
        loader.OooO0oo = loader.OooO0oo(() -> loader.OooO0o.getSignals(loader.OooO00o));
        return loader;
    }

    private final Task<o0O00oO0_2> OooO0oo(Callable<o0O00oO0_2> callable) {
        return Tasks.call(this.OooO0O0, callable)
                .addOnFailureListener(this.OooO0O0, e -> {
                    if (e instanceof InterruptedException) {
                        // Restores the interrupt flag so the executor thread can still see that it
                        // was interrupted.
                        Thread.currentThread().interrupt();
                    }
                    // Logged with -1 because no start time is tracked for these loads.
                    this.OooO0OO.OooO0OO(2025, -1L, e);
                });
    }

    public final o0O00oO0_2 OooO0OO() {
        return OooO00o(this.OooO0oO, this.OooO0o0.getDefaultSignals());
    }

    public final o0O00oO0_2 OooO0oO() {
        return OooO00o(this.OooO0oo, this.OooO0o.getDefaultSignals());
    }
}
