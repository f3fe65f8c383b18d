package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ads2.AdModes;
import app.ads2.ArchitectureProbe;
import app.ads2.CacheFileFilter;
import app.ads2.CachedInfo;
import app.ads2.ClickSignalProvider;
import app.ads2.CpuArchitecture;
import app.ads2.ErrorCodeException2;
import app.ads2.ParcelableData;
import app.ads2.RefreshState;
import app.ads2.SignalConfig;
import app.ads2.SignalProvider3;

/**
 * Process-wide signal provider. Each signal call may first schedule a config refresh, and returns
 * "" while no click-signal provider is loaded.
 */
public final class oOOO000o implements SignalProvider3 {
    private static oOOO000o OooOo0;
    /**
     * volatile so the unlocked first check in OooOOo0 sees writes made by other threads.
     */
    volatile boolean OooOo00;
    /**
     * Epoch seconds of the last successful config install. Starting at 0 lets the first hourly
     * check pass.
     */
    private volatile long OooOOo = 0L;
    final Object OooOOoo;
    private final Context OooOO0;
    final oOOO00Oo OooOOO;
    private final l OooOO0O;
    private final m OooOO0o;
    private final zb OooOOO0;
    private final Executor OooOOOO;
    private final CpuArchitecture OooOOOo;
    private final CacheFileFilter OooOOo0;

    private oOOO000o(Context context, oOOO00Oo logger, l store,
            m cache, zb viewTracker, Executor executor,
            RefreshState refreshState, CpuArchitecture architecture) {
        this.OooOOoo = new Object();
        this.OooOO0 = context;
        this.OooOOO = logger;
        this.OooOO0O = store;
        this.OooOO0o = cache;
        this.OooOOO0 = viewTracker;
        this.OooOOOO = executor;
        this.OooOOOo = architecture;
        this.OooOOo0 = new n(this, refreshState);
    }

    private static oOOO000o OooO(Context context, oOOO00Oo logger,
            SignalConfig config, Executor executor) {
        oOOo0000 adLoader = oOOo0000.OooO0O0(context, executor, logger, config);
        yb ids = new yb(context);
        hc identifierCache = new hc(context, ids);
        zb viewTracker = new zb(config, adLoader, identifierCache, ids);
        CpuArchitecture architecture = new ArchitectureProbe(context, logger).detect();
        RefreshState refreshState = new RefreshState();
        l store = new l(context, architecture);
        m cache = new m(context, viewTracker, logger, refreshState);
        return new oOOO000o(context, logger, store, cache, viewTracker, executor,
                refreshState, architecture);
    }

    static oOOO000o OooO0oo(Context context, oOOO00Oo logger, SignalConfig config) {
        return OooO(context, logger, config, Executors.newCachedThreadPool());
    }

    public static synchronized oOOO000o OooOO0(String publisherId, Context context,
            boolean isTestAd) {
        // The arguments matter only on the first call. Later calls return the existing instance
        // with its original publisherId and test mode.
        if (OooOo0 == null) {
            SignalConfig config = SignalConfig.newBuilder()
                    .setPublisherId(publisherId)
                    .setTestMode(isTestAd)
                    .build();
            ExecutorService executor = Executors.newCachedThreadPool();
            OooOo0 = OooO(context, oOOO00Oo.OooO00o(context, executor), config, executor);
            // Installs any unexpired stored config first, then possibly schedules a background
            // refresh.
            OooOo0.OooOOO();
            OooOo0.OooOOo0();
        }
        return OooOo0;
    }

    /**
     * Downloads config and installs it only when it differs from what is stored. Every outcome
     * logs an event code with the elapsed milliseconds.
     */
    final void OooOOOo() {
        long startTime = System.currentTimeMillis();
        CachedInfo cached = OooOO0O.OooO0o(AdModes.MODE_PRIMARY);
        // Both stay null when nothing is stored and are passed on as null.
        String cachedConfigId = null;
        String cachedConfigVersion = null;
        if (cached != null) {
            cachedConfigVersion = cached.getInfo().Oooo0oo();
            cachedConfigId = cached.getInfo().OoooO00();
        }
        try {
            boolean shouldRefresh = false;
            ParcelableData response = oOOO0OO0.OooO00o(OooOO0, 1, OooOOOo,
                    cachedConfigVersion, cachedConfigId, "1", OooOOO);
            if (response.data != null && response.data.length != 0) {
                kd signalResponse = kd.Oooo00O(o7.OoooO00(response.data), i8.OooO0OO());
                // The response counts as new only if both identifiers and the payload are
                // non-empty and nothing is stored, or the stored identifiers differ.
                if (!signalResponse.Oooo00o().Oooo0oo().isEmpty()
                        && !signalResponse.Oooo00o().OoooO00().isEmpty()
                        && signalResponse.Oooo0O0().OooO00o().length != 0) {
                    CachedInfo storedCached = OooOO0O.OooO0o(AdModes.MODE_PRIMARY);
                    if (storedCached != null) {
                        ld storedInfo = storedCached.getInfo();
                        if (storedInfo == null ||
                                !signalResponse.Oooo00o().Oooo0oo().equals(storedInfo.Oooo0oo())
                                || !signalResponse.Oooo00o().OoooO00().equals(storedInfo.OoooO00())) {
                            shouldRefresh = true;
                        }
                    } else {
                        shouldRefresh = true;
                    }
                }
                // Also reached when an identifier or the payload is empty, so those cases log the
                // same code as an unchanged config.
                if (!shouldRefresh) {
                    OooOOO.OooO0oo(5010, System.currentTimeMillis() - startTime);
                    return;
                }
                // When the store rejects the response, OooOOo keeps its old value, so the hourly
                // check still passes next time.
                if (!OooOO0O.OooO0O0(signalResponse, OooOOo0)) {
                    OooOOO.OooO0oo(4009, System.currentTimeMillis() - startTime);
                    return;
                }
                OooOO0o.OooO0o0(OooOO0O.OooO0o(AdModes.MODE_PRIMARY));
                // Set only after a successful install.
                OooOOo = System.currentTimeMillis() / 1000L;
            } else {
                OooOOO.OooO0oo(5009, System.currentTimeMillis() - startTime);
            }
        } catch (u8 e) {
            OooOOO.OooO0OO(4002, System.currentTimeMillis() - startTime, e);
        }
    }

    // Schedules a refresh at most once per hour.
    private final void OooOOo0() {
        if (!OooOo00) {
            synchronized (OooOOoo) {
                // Checked again after taking the lock, since another thread may have changed the
                // flag in between.
                if (!OooOo00) {
                    long now = System.currentTimeMillis() / 1000L;
                    long elapsedSecond = now - OooOOo;
                    // Both the last install and the in-memory config must be at least an hour old.
                    // E.g. an install at t=0 s and a call at t=3599 s schedules nothing.
                    if (elapsedSecond >= 3600L) {
                        CachedInfo cached = OooOO0o.OooO0Oo();
                        // A missing in-memory config counts as stale.
                        if (cached == null || cached.isOlderThan(3600L)) {
                            this.OooOOOO();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final String collectSignal(Context context, String token, View view) {
        return collectSignalFull(context, token, view, null);
    }

    @Override
    public final void registerView(View view) {
        OooOOO0.OooO0Oo(view);
    }

    @Override
    public final void recordPoint(int l, int i, int k) {
    }

    @Override
    public final String getSignalString(Context context) {
        OooOOo0();
        String signal;
        ClickSignalProvider provider = this.OooOO0o.OooO0OO();
        if (provider != null) {
            long startTime = System.currentTimeMillis();
            // Signals are computed on the caller's thread, and their elapsed time is logged with
            // the signal.
            signal = provider.getSignals(context, null);
            OooOOO.OooO0o0(5001, System.currentTimeMillis() - startTime, signal, null);
        } else {
            signal = "";
        }
        return signal;
    }

    @Override
    public final void recordEvent(MotionEvent event) {
        ClickSignalProvider provider = OooOO0o.OooO0OO();
        if (provider != null) {
            try {
                provider.recordTouch(null, event);
            } catch (ErrorCodeException2 e) {
                // Errors are logged with a duration of -1 since none is measured, and are never
                // passed to the caller.
                OooOOO.OooO0OO(e.getErrorCode(), -1L, e);
            }
        }
    }

    @Override
    public final String getSignalFromView(Context context, View view, Activity activity) {
        OooOOo0();
        ClickSignalProvider provider = OooOO0o.OooO0OO();
        if (provider != null) {
            long startTime = System.currentTimeMillis();
            String signal = provider.getSignalsWithActivity(context, null, view, activity);
            OooOOO.OooO0o0(5002, System.currentTimeMillis() - startTime, signal, null);
            return signal;
        } else {
            return "";
        }
    }

    @Override
    public final String collectSignalFull(Context context, String token, View view, Activity activity) {
        OooOOo0();
        ClickSignalProvider provider = OooOO0o.OooO0OO();
        if (provider != null) {
            long startTime = System.currentTimeMillis();
            String signal = provider.getSignalsWithView(context, null, token, view, activity);
            OooOOO.OooO0o0(5000, System.currentTimeMillis() - startTime, signal, null);
            return signal;
        } else {
            return "";
        }
    }

    /**
     * Locks the instance, not OooOOoo.
     */
    final synchronized void OooOOO() {
        long startTime = System.currentTimeMillis();
        CachedInfo cached = OooOO0O.OooO0o(AdModes.MODE_PRIMARY);
        // A missing or expired stored config is not installed, and only the event code is logged.
        if (cached != null && !cached.isExpired()) {
            OooOO0o.OooO0o0(cached);
        } else {
            OooOOO.OooO0oo(4013, System.currentTimeMillis() - startTime);
        }
    }

    final void OooOOOO() {
        // Hands the work to the executor, so the caller returns at once.
        OooOOOO.execute(new k(this));
    }
}
