package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import app.ads2.SignalSettings;
import app.tasks.AsyncResult;
import app.tasks.AsyncResults;

/**
 * Starts both signal loads when it is built. The getters never wait; they return a default
 * whenever a load has not reported success.
 */
public final class oOOo0000 {
    private final Executor OooO0O0;
    private final oOOO00Oo OooO0OO;
    private final Context OooO00o;
    private final SignalSettings OooO0Oo;
    private final O0OO00 OooO0o0;
    private final O0OO00 OooO0o;
    private AsyncResult<o0O00oO0_2> OooO0oO;
    private AsyncResult<o0O00oO0_2> OooO0oo;

    private oOOo0000(Context context, Executor executor, oOOO00Oo listener, SignalSettings settings, O0000000 firstProvider, Oo0000 secondProvider) {
        this.OooO00o = context;
        this.OooO0O0 = executor;
        this.OooO0OO = listener;
        this.OooO0Oo = settings;
        this.OooO0o0 = firstProvider;
        this.OooO0o = secondProvider;
    }

    private static o0O00oO0_2 OooO00o(AsyncResult<o0O00oO0_2> result, o0O00oO0_2 fallback) {
        if (!result.isSuccessful()) {
            return fallback;
        }
        return result.getResult();
    }

    // builds the loader and starts tasks
    public static oOOo0000 OooO0O0(Context context, Executor executor, oOOO00Oo listener, SignalSettings settings) {
        oOOo0000 loader = new oOOo0000(context, executor, listener, settings, new O0000000(), new Oo0000());
        // When the settings are disabled, no task runs on the executor, and the first result is
        // already complete with the default value.
        loader.OooO0oO = loader.OooO0Oo.isEnabled()
                ? loader.OooO0oo(() -> loader.OooO0o0.OooO0O0(loader.OooO00o))
                : AsyncResults.forResult(loader.OooO0o0.OooO00o());
        loader.OooO0oo = loader.OooO0oo(() -> loader.OooO0o.OooO0O0(loader.OooO00o));
        return loader;
    }

    private final AsyncResult<o0O00oO0_2> OooO0oo(Callable<o0O00oO0_2> callable) {
        return AsyncResults.call(this.OooO0O0, callable)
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
        return OooO00o(this.OooO0oO, this.OooO0o0.OooO00o());
    }

    public final o0O00oO0_2 OooO0oO() {
        return OooO00o(this.OooO0oo, this.OooO0o.OooO00o());
    }
}
