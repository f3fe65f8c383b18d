/*
 * Read-only view of measurement settings with its methods listed alphabetically; ConfigFlags2
 * implements each one by reading one flag. uploadUrl, urlAuthority and urlScheme return strings
 * and the rest return long, so a caller that needs an int must narrow the value and check its
 * range itself.
 */
package analytics.internal;

public interface ConfigValues {
    long adIdCacheTime();

    long alarmMinimumInterval();

    long attributionCacheTtl();

    long backoffPeriod();

    long configCacheTime();

    long debugUploadInterval();

    long filterResultMaxCount();

    long idleDisconnectMillis();

    long initialUploadDelayTime();

    long maxBatchSize();

    long maxBundleSize();

    long maxBundles();

    long maxBundlesPerIteration();

    long maxConversionsPerDay();

    long maxCurrencyTracked();

    long maxErrorEventsPerDay();

    long maxEventsPerBundle();

    long maxEventsPerDay();

    long maxExperimentIds();

    long maxPublicEventsPerDay();

    /**
     * ConfigFlags2's default here, 2419200000, is above the int range.
     */
    long maxQueueTime();

    long maxRealtimeEventsPerDay();

    long maxStoredEventsPerApp();

    long realtimeUploadInterval();

    long refreshBlacklistedConfigInterval();

    long retryCount();

    long retryTime();

    long samplePeriodMillis();

    long staleDataDeletionInterval();

    long uploadInterval();

    long uploadMinimumDelay();

    String uploadUrl();

    String urlAuthority();

    String urlScheme();

    long windowInterval();
}
