/*
 * Supplies ad signal strings from a click signal provider held in the cache, and keeps the stored
 * primary-mode program behind it fresh. getInstance builds one shared instance, installs the
 * stored program if it has not expired, then checks whether a refresh is due, and every method
 * that returns a signal repeats that check first. A refresh fetches a response, passing the stored
 * version and id. When the response has a non-empty version, id and payload that differ from what
 * is stored, or nothing is stored, the response is stored, installed into the cache and its
 * install time recorded. Durations and failures go to the logger under numeric event codes.
 */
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

public final class AdShieldSignalProvider implements SignalProvider3 {
    /**
     * Shared instance, assigned once under the class lock in getInstance and never cleared in this
     * class.
     */
    private static AdShieldSignalProvider instance;
    /**
     * volatile so the unlocked first check in maybeScheduleRefresh sees writes made by other threads.
     */
    volatile boolean refreshing;
    /**
     * Epoch seconds of the last install done by refreshConfig. It starts at 0, so the first hourly
     * check always passes: now minus 0 is far above 3600.
     */
    private volatile long lastInstallSeconds = 0L;
    /**
     * Guards the second read of refreshing in maybeScheduleRefresh. It is a separate monitor from
     * the instance lock that installStoredConfig takes.
     */
    final Object refreshLock;
    private final Context context;
    final GlasEventLogger logger;
    private final l store;
    private final m cache;
    private final zb viewTracker;
    private final Executor executor;
    private final CpuArchitecture architecture;
    private final CacheFileFilter fileFilter;

    /**
     * refreshState is kept only inside the file filter built here; create also hands the same
     * RefreshState to the cache, so the two share it.
     */
    private AdShieldSignalProvider(Context context, GlasEventLogger logger, l store,
            m cache, zb viewTracker, Executor executor,
            RefreshState refreshState, CpuArchitecture architecture) {
        this.refreshLock = new Object();
        this.context = context;
        this.logger = logger;
        this.store = store;
        this.cache = cache;
        this.viewTracker = viewTracker;
        this.executor = executor;
        this.architecture = architecture;
        this.fileFilter = new n(this, refreshState);
    }

    /**
     * Builds the collaborators in dependency order: the loader, ids and identifier cache feed the
     * view tracker, and the detected architecture feeds the store. The given executor serves both
     * the loader and scheduleRefresh.
     */
    private static AdShieldSignalProvider create(Context context, GlasEventLogger logger,
            SignalConfig config, Executor executor) {
        SignalPairLoader adLoader = SignalPairLoader.create(context, executor, logger, config);
        yb ids = new yb(context);
        hc identifierCache = new hc(context, ids);
        zb viewTracker = new zb(config, adLoader, identifierCache, ids);
        // Detected once and reused both by the store and by every fetch in refreshConfig.
        CpuArchitecture architecture = new ArchitectureProbe(context, logger).detect();
        RefreshState refreshState = new RefreshState();
        l store = new l(context, architecture);
        m cache = new m(context, viewTracker, logger, refreshState);
        return new AdShieldSignalProvider(context, logger, store, cache, viewTracker, executor,
                refreshState, architecture);
    }

    /**
     * Creates its own cached thread pool but, unlike getInstance, neither installs the stored
     * program nor checks for a refresh.
     */
    static AdShieldSignalProvider create(Context context, GlasEventLogger logger, SignalConfig config) {
        return create(context, logger, config, Executors.newCachedThreadPool());
    }

    /**
     * publisherId, context and isTestAd only take effect on the first call; later calls return the
     * existing instance unchanged. One executor is shared by the logger and the provider, and the
     * stored program is installed before the refresh check runs.
     */
    public static synchronized AdShieldSignalProvider getInstance(String publisherId, Context context,
            boolean isTestAd) {
        if (instance == null) {
            SignalConfig config = SignalConfig.newBuilder()
                    .setPublisherId(publisherId)
                    .setTestMode(isTestAd)
                    .build();
            ExecutorService executor = Executors.newCachedThreadPool();
            instance = create(context, GlasEventLogger.create(context, executor), config, executor);
            instance.installStoredConfig();
            instance.maybeScheduleRefresh();
        }
        return instance;
    }

    /**
     * Blocking fetch and install. It logs 5010 when the response lacks a version, id or payload or
     * matches what is stored, 4009 when storing fails, 5009 for an empty response, and 4002 when a
     * u8 exception is caught; only a successful install updates lastInstallSeconds.
     */
    final void refreshConfig() {
        long startTime = System.currentTimeMillis();
        CachedInfo cached = store.getStoredProgram(AdModes.MODE_PRIMARY);
        // Passed to the fetch as null when nothing is stored.
        String cachedConfigId = null;
        String cachedConfigVersion = null;
        if (cached != null) {
            cachedConfigVersion = cached.getInfo().getVersion();
            cachedConfigId = cached.getInfo().getId();
        }
        try {
            boolean shouldRefresh = false;
            ParcelableData response = GassDgFetcher.fetch(context, 1, architecture,
                    cachedConfigVersion, cachedConfigId, "1", logger);
            if (response.data != null && response.data.length != 0) {
                kd signalResponse = kd.parseFrom(o7.copyFrom(response.data), i8.getEmptyRegistry());
                if (!signalResponse.getInfo().getVersion().isEmpty()
                        && !signalResponse.getInfo().getId().isEmpty()
                        && signalResponse.getPayload().toByteArray().length != 0) {
                    // The store is read again rather than reusing cached, so the comparison is
                    // against what is stored at this moment.
                    CachedInfo storedCached = store.getStoredProgram(AdModes.MODE_PRIMARY);
                    if (storedCached != null) {
                        ld storedInfo = storedCached.getInfo();
                        // Example: stored version v1 with a response of v2 and the same id sets
                        // shouldRefresh; an identical version and id leaves it false.
                        if (storedInfo == null ||
                                !signalResponse.getInfo().getVersion().equals(storedInfo.getVersion())
                                || !signalResponse.getInfo().getId().equals(storedInfo.getId())) {
                            shouldRefresh = true;
                        }
                    } else {
                        shouldRefresh = true;
                    }
                }
                if (!shouldRefresh) {
                    logger.logDuration(5010, System.currentTimeMillis() - startTime);
                    return;
                }
                // When the store rejects the response, lastInstallSeconds keeps its old value, so the hourly
                // check still passes next time.
                if (!store.storeProgram(signalResponse, fileFilter)) {
                    logger.logDuration(4009, System.currentTimeMillis() - startTime);
                    return;
                }
                // Reads the program back from the store, so the cache installs the stored copy
                // rather than the parsed response.
                cache.install(store.getStoredProgram(AdModes.MODE_PRIMARY));
                lastInstallSeconds = System.currentTimeMillis() / 1000L;
            } else {
                logger.logDuration(5009, System.currentTimeMillis() - startTime);
            }
        } catch (u8 e) {
            logger.logException(4002, System.currentTimeMillis() - startTime, e);
        }
    }

    // Schedules a refresh at most once per hour.
    private final void maybeScheduleRefresh() {
        // The unlocked read skips refreshLock when the flag is already set; it is read again under
        // the lock because another thread may change it between the two reads.
        if (!refreshing) {
            synchronized (refreshLock) {
                if (!refreshing) {
                    long now = System.currentTimeMillis() / 1000L;
                    long elapsedSecond = now - lastInstallSeconds;
                    // Both must hold: at least 3600 s since the last install here, and a cached
                    // program that is null or older than 3600 s. Example: an install 1800 s ago
                    // skips the refresh, whatever the cache holds.
                    if (elapsedSecond >= 3600L) {
                        CachedInfo cached = cache.getInstalled();
                        if (cached == null || cached.isOlderThan(3600L)) {
                            this.scheduleRefresh();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final String collectSignal(Context context, String token, View view) {
        // Goes through collectSignalFull with no Activity, so it also runs the refresh check and
        // logs under 5000.
        return collectSignalFull(context, token, view, null);
    }

    @Override
    public final void registerView(View view) {
        // Only delegates to the view tracker; no refresh check is made here.
        viewTracker.registerView(view);
    }

    @Override
    public final void recordPoint(int l, int i, int k) {
    }

    @Override
    public final String getSignalString(Context context) {
        // Returns an empty string when the cache has no click signal provider. Only a produced
        // signal is timed and logged, under 5001.
        maybeScheduleRefresh();
        String signal;
        ClickSignalProvider provider = this.cache.getClickSignalProvider();
        if (provider != null) {
            long startTime = System.currentTimeMillis();
            signal = provider.getSignals(context, null);
            logger.logSignal(5001, System.currentTimeMillis() - startTime, signal, null);
        } else {
            signal = "";
        }
        return signal;
    }

    @Override
    public final void recordEvent(MotionEvent event) {
        // Touches are dropped while no provider is installed, and this path makes no refresh
        // check. Errors are logged with their own code and -1 as the duration, since nothing is
        // timed.
        ClickSignalProvider provider = cache.getClickSignalProvider();
        if (provider != null) {
            try {
                provider.recordTouch(null, event);
            } catch (ErrorCodeException2 e) {
                logger.logException(e.getErrorCode(), -1L, e);
            }
        }
    }

    @Override
    public final String getSignalFromView(Context context, View view, Activity activity) {
        // Logs under 5002, or returns an empty string without a provider.
        maybeScheduleRefresh();
        ClickSignalProvider provider = cache.getClickSignalProvider();
        if (provider != null) {
            long startTime = System.currentTimeMillis();
            String signal = provider.getSignalsWithActivity(context, null, view, activity);
            logger.logSignal(5002, System.currentTimeMillis() - startTime, signal, null);
            return signal;
        } else {
            return "";
        }
    }

    @Override
    public final String collectSignalFull(Context context, String token, View view, Activity activity) {
        // Logs under 5000, the same code collectSignal ends up with.
        maybeScheduleRefresh();
        ClickSignalProvider provider = cache.getClickSignalProvider();
        if (provider != null) {
            long startTime = System.currentTimeMillis();
            String signal = provider.getSignalsWithView(context, null, token, view, activity);
            logger.logSignal(5000, System.currentTimeMillis() - startTime, signal, null);
            return signal;
        } else {
            return "";
        }
    }

    /**
     * Locks the instance, not refreshLock.
     */
    final synchronized void installStoredConfig() {
        long startTime = System.currentTimeMillis();
        CachedInfo cached = store.getStoredProgram(AdModes.MODE_PRIMARY);
        // A missing or expired program is not installed. Only the miss is logged, under 4013, and
        // the cache keeps what it held.
        if (cached != null && !cached.isExpired()) {
            cache.install(cached);
        } else {
            logger.logDuration(4013, System.currentTimeMillis() - startTime);
        }
    }

    final void scheduleRefresh() {
        // Hands a new task to the executor and returns at once.
        executor.execute(new k(this));
    }
}
