/*
 * Exposes a set of numeric and text settings through static getters. Each getter fetches one
 * shared ConfigFlags2 object through the holder's producer and returns a single value from it. The
 * holder is built once, at class initialization, and the getters keep no state of their own, so
 * every call asks the backing object again. The authority, scheme and upload URL getters return
 * strings; the rest return long values.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class LongSettingsHolder implements Producer<ConfigValues> {
    /**
     * Produces the single ConfigFlags2 built in the constructor; the field is never reassigned
     * after construction.
     */
    private final Producer<ConfigValues> supplier;

    /**
     * Like every getter below, this reads through the shared instance on each call, so this class
     * caches no results itself.
     */
    public static long getMaxPublicEventsPerDay() {
        return instance.get().maxPublicEventsPerDay();
    }

    public static long getMaxQueueTime() {
        return instance.get().maxQueueTime();
    }

    public static long getMaxRealtimeEventsPerDay() {
        return instance.get().maxRealtimeEventsPerDay();
    }

    public static long getRetryCount() {
        return instance.get().retryCount();
    }

    public static long getMaxBatchSize() {
        return instance.get().maxBatchSize();
    }

    public static long getRetryTime() {
        return instance.get().retryTime();
    }

    public static long getWindowInterval() {
        return instance.get().windowInterval();
    }

    public static String getUrlAuthority() {
        return instance.get().urlAuthority();
    }

    public static String getUrlScheme() {
        return instance.get().urlScheme();
    }

    public static String getUploadUrl() {
        return instance.get().uploadUrl();
    }

    public static long getMaxBundlesPerIteration() {
        return instance.get().maxBundlesPerIteration();
    }

    public static long getAdIdCacheTime() {
        return instance.get().adIdCacheTime();
    }

    public static long getConfigCacheTime() {
        return instance.get().configCacheTime();
    }

    public static long getDebugUploadInterval() {
        return instance.get().debugUploadInterval();
    }

    public static long getMaxStoredEventsPerApp() {
        return instance.get().maxStoredEventsPerApp();
    }

    public static long getMaxCurrencyTracked() {
        return instance.get().maxCurrencyTracked();
    }

    public static long getMaxExperimentIds() {
        return instance.get().maxExperimentIds();
    }

    public static long getRealtimeUploadInterval() {
        return instance.get().realtimeUploadInterval();
    }

    public static long getAlarmMinimumInterval() {
        return instance.get().alarmMinimumInterval();
    }

    public static long getFilterResultMaxCount() {
        return instance.get().filterResultMaxCount();
    }

    public static long getUploadMinimumDelay() {
        return instance.get().uploadMinimumDelay();
    }

    public static long getSamplePeriodMillis() {
        return instance.get().samplePeriodMillis();
    }

    public static long getIdleDisconnectMillis() {
        return instance.get().idleDisconnectMillis();
    }

    public static long getRefreshBlacklistedConfigInterval() {
        return instance.get().refreshBlacklistedConfigInterval();
    }

    public static long getStaleDataDeletionInterval() {
        return instance.get().staleDataDeletionInterval();
    }

    public static long getBackoffPeriod() {
        return instance.get().backoffPeriod();
    }

    public static long getAttributionCacheTtl() {
        return instance.get().attributionCacheTtl();
    }

    public static long getInitialUploadDelayTime() {
        return instance.get().initialUploadDelayTime();
    }

    public static long getUploadInterval() {
        return instance.get().uploadInterval();
    }

    public static long getMaxErrorEventsPerDay() {
        return instance.get().maxErrorEventsPerDay();
    }

    public static long getMaxBundleSize() {
        return instance.get().maxBundleSize();
    }

    public static long getMaxBundles() {
        return instance.get().maxBundles();
    }

    public static long getMaxConversionsPerDay() {
        return instance.get().maxConversionsPerDay();
    }

    public static long getMaxEventsPerBundle() {
        return instance.get().maxEventsPerBundle();
    }

    public static long getMaxEventsPerDay() {
        return instance.get().maxEventsPerDay();
    }

    /**
     * Static initializers run in textual order when the class is first used, and a first call to a
     * getter triggers that before its body executes.
     */
    private static final LongSettingsHolder instance = new LongSettingsHolder();

    public LongSettingsHolder() {
        // Each holder wraps its own ConfigFlags2, but the static getters use only the one inside
        // the shared instance.
        ConfigFlags2 flags2 = new ConfigFlags2();
        Producer memo = Suppliers.ofInstance(flags2);
        this.supplier = Suppliers.memoize(memo);
    }

    @Override
    public final ConfigValues get() {
        // Every getter goes through here, so changing the source built in the constructor changes
        // all of them at once.
        return this.supplier.get();
    }
}
