/*
 * Defines the measurement settings as PhenotypeFlag objects, all built in one static block from a
 * single FlagBuilder bound to the measurement namespace URI, and exposes them through
 * ConfigValues. The flags are created once, when the class is first initialized. The instance
 * getters hold no state and go through the flag's get on every call, unboxing Long values with
 * longValue and returning String values as they are. If building any flag throws, class
 * initialization fails and no field is usable.
 */
package analytics.internal;

public final class ConfigFlags2 implements ConfigValues {
    /**
     * Fields are public and static, so code can read a flag without a ConfigFlags2 instance;
     * logTag, configCacheTimeService and logTagService have no ConfigValues getter and are
     * reachable only this way.
     */
    public static final PhenotypeFlag<Long> adIdCacheTime;
    public static final PhenotypeFlag<Long> maxBundlesPerIteration;
    public static final PhenotypeFlag<Long> configCacheTime;
    /**
     * logTag and logTagService differ only by the -SVC suffix on their defaults, and each can be
     * overridden on its own.
     */
    public static final PhenotypeFlag<String> logTag;
    /**
     * urlScheme and urlAuthority are separate flags, while uploadUrl has its own full default
     * built from the same scheme and authority, so overriding either of these two leaves uploadUrl
     * unchanged.
     */
    public static final PhenotypeFlag<String> urlAuthority;
    public static final PhenotypeFlag<String> urlScheme;
    public static final PhenotypeFlag<Long> debugUploadInterval;
    public static final PhenotypeFlag<Long> maxCurrencyTracked;
    public static final PhenotypeFlag<Long> maxStoredEventsPerApp;
    public static final PhenotypeFlag<Long> maxExperimentIds;
    public static final PhenotypeFlag<Long> filterResultMaxCount;
    public static final PhenotypeFlag<Long> alarmMinimumInterval;
    public static final PhenotypeFlag<Long> uploadMinimumDelay;
    public static final PhenotypeFlag<Long> samplePeriodMillis;
    public static final PhenotypeFlag<Long> realtimeUploadInterval;
    public static final PhenotypeFlag<Long> refreshBlacklistedConfigInterval;
    public static final PhenotypeFlag<Long> configCacheTimeService;
    public static final PhenotypeFlag<Long> idleDisconnectMillis;
    public static final PhenotypeFlag<String> logTagService;
    public static final PhenotypeFlag<Long> staleDataDeletionInterval;
    public static final PhenotypeFlag<Long> attributionCacheTtl;
    public static final PhenotypeFlag<Long> backoffPeriod;
    public static final PhenotypeFlag<Long> initialUploadDelayTime;
    public static final PhenotypeFlag<Long> uploadInterval;
    public static final PhenotypeFlag<Long> maxBundleSize;
    public static final PhenotypeFlag<Long> maxBundles;
    public static final PhenotypeFlag<Long> maxConversionsPerDay;
    public static final PhenotypeFlag<Long> maxErrorEventsPerDay;
    public static final PhenotypeFlag<Long> maxEventsPerBundle;
    public static final PhenotypeFlag<Long> maxEventsPerDay;
    public static final PhenotypeFlag<Long> maxPublicEventsPerDay;
    public static final PhenotypeFlag<Long> maxQueueTime;
    public static final PhenotypeFlag<Long> maxRealtimeEventsPerDay;
    public static final PhenotypeFlag<Long> maxBatchSize;
    public static final PhenotypeFlag<Long> retryCount;
    public static final PhenotypeFlag<Long> retryTime;
    public static final PhenotypeFlag<String> uploadUrl;
    public static final PhenotypeFlag<Long> windowInterval;

    static {
        // One builder serves every flag below. The first argument of each call is the key in that
        // namespace and the second is the default given to the builder. No default refers to
        // another field, so the order of these assignments has no effect on the values.
        FlagBuilder builder = new FlagBuilder(PhenotypeUris.getUri("com.google.android.gms.measurement"));
        adIdCacheTime = builder.longFlag("measurement.ad_id_cache_time", 10000L);
        maxBundlesPerIteration = builder.longFlag("measurement.max_bundles_per_iteration", 100L);
        // configCacheTime defaults to 86400000, which is 24 times the 3600000 of
        // configCacheTimeService below, so the plain and service variants start with different
        // values.
        configCacheTime = builder.longFlag("measurement.config.cache_time", 86400000L);
        logTag = builder.stringFlag("measurement.log_tag", "FA");
        urlAuthority = builder.stringFlag("measurement.config.url_authority", "app-measurement.com");
        urlScheme = builder.stringFlag("measurement.config.url_scheme", "https");
        debugUploadInterval = builder.longFlag("measurement.upload.debug_upload_interval", 1000L);
        maxCurrencyTracked = builder.longFlag("measurement.lifetimevalue.max_currency_tracked", 4L);
        maxStoredEventsPerApp = builder.longFlag("measurement.store.max_stored_events_per_app", 100000L);
        maxExperimentIds = builder.longFlag("measurement.experiment.max_ids", 50L);
        filterResultMaxCount = builder.longFlag("measurement.audience.filter_result_max_count", 200L);
        alarmMinimumInterval = builder.longFlag("measurement.alarm_manager.minimum_interval", 60000L);
        uploadMinimumDelay = builder.longFlag("measurement.upload.minimum_delay", 500L);
        // samplePeriodMillis defaults to 86400000 ms, which is 24 hours; staleDataDeletionInterval
        // uses the same number.
        samplePeriodMillis = builder.longFlag("measurement.monitoring.sample_period_millis", 86400000L);
        realtimeUploadInterval = builder.longFlag("measurement.upload.realtime_upload_interval", 10000L);
        // 604800000 equals 7 × 86400000, and attributionCacheTtl below shares this default.
        refreshBlacklistedConfigInterval = builder.longFlag("measurement.upload.refresh_blacklisted_config_interval", 604800000L);
        configCacheTimeService = builder.longFlag("measurement.config.cache_time.service", 3600000L);
        // idleDisconnectMillis defaults to 5000 ms, which is five seconds.
        idleDisconnectMillis = builder.longFlag("measurement.service_client.idle_disconnect_millis", 5000L);
        logTagService = builder.stringFlag("measurement.log_tag.service", "FA-SVC");
        staleDataDeletionInterval = builder.longFlag("measurement.upload.stale_data_deletion_interval", 86400000L);
        attributionCacheTtl = builder.longFlag("measurement.sdk.attribution.cache.ttl", 604800000L);
        // 43200000 is half of 86400000.
        backoffPeriod = builder.longFlag("measurement.upload.backoff_period", 43200000L);
        initialUploadDelayTime = builder.longFlag("measurement.upload.initial_upload_delay_time", 15000L);
        uploadInterval = builder.longFlag("measurement.upload.interval", 3600000L);
        // maxBundleSize and maxBatchSize both default to 65536, which is 2^16.
        maxBundleSize = builder.longFlag("measurement.upload.max_bundle_size", 65536L);
        maxBundles = builder.longFlag("measurement.upload.max_bundles", 100L);
        maxConversionsPerDay = builder.longFlag("measurement.upload.max_conversions_per_day", 500L);
        maxErrorEventsPerDay = builder.longFlag("measurement.upload.max_error_events_per_day", 1000L);
        maxEventsPerBundle = builder.longFlag("measurement.upload.max_events_per_bundle", 1000L);
        maxEventsPerDay = builder.longFlag("measurement.upload.max_events_per_day", 100000L);
        maxPublicEventsPerDay = builder.longFlag("measurement.upload.max_public_events_per_day", 50000L);
        // 2419200000 is 28 × 86400000 and exceeds Integer.MAX_VALUE (2147483647), so this default
        // fits only because the flag is a Long; narrowing it to int would wrap to -1875767296.
        maxQueueTime = builder.longFlag("measurement.upload.max_queue_time", 2419200000L);
        maxRealtimeEventsPerDay = builder.longFlag("measurement.upload.max_realtime_events_per_day", 10L);
        maxBatchSize = builder.longFlag("measurement.upload.max_batch_size", 65536L);
        retryCount = builder.longFlag("measurement.upload.retry_count", 6L);
        // retryTime's 1800000 is half the 3600000 used by uploadInterval and windowInterval, and
        // retryCount above defaults to 6.
        retryTime = builder.longFlag("measurement.upload.retry_time", 1800000L);
        uploadUrl = builder.stringFlag("measurement.upload.url", "https://app-measurement.com/a");
        windowInterval = builder.longFlag("measurement.upload.window_interval", 3600000L);
    }

    /**
     * Getters appear in a different order from both the fields and ConfigValues; each one reads
     * its own flag by name, so their order has no effect.
     */
    @Override
    public final long debugUploadInterval() {
        return debugUploadInterval.get().longValue();
    }

    @Override
    public final long adIdCacheTime() {
        return adIdCacheTime.get().longValue();
    }

    @Override
    public final long maxBundlesPerIteration() {
        return maxBundlesPerIteration.get().longValue();
    }

    @Override
    public final long configCacheTime() {
        return configCacheTime.get().longValue();
    }

    @Override
    public final long maxCurrencyTracked() {
        return maxCurrencyTracked.get().longValue();
    }

    @Override
    public final long idleDisconnectMillis() {
        return idleDisconnectMillis.get().longValue();
    }

    @Override
    public final long maxErrorEventsPerDay() {
        return maxErrorEventsPerDay.get().longValue();
    }

    @Override
    public final long maxStoredEventsPerApp() {
        return maxStoredEventsPerApp.get().longValue();
    }

    @Override
    public final long staleDataDeletionInterval() {
        return staleDataDeletionInterval.get().longValue();
    }

    @Override
    public final long filterResultMaxCount() {
        return filterResultMaxCount.get().longValue();
    }

    @Override
    public final long alarmMinimumInterval() {
        return alarmMinimumInterval.get().longValue();
    }

    @Override
    public final long maxExperimentIds() {
        return maxExperimentIds.get().longValue();
    }

    @Override
    public final long uploadMinimumDelay() {
        return uploadMinimumDelay.get().longValue();
    }

    @Override
    public final long realtimeUploadInterval() {
        return realtimeUploadInterval.get().longValue();
    }

    @Override
    public final long samplePeriodMillis() {
        return samplePeriodMillis.get().longValue();
    }

    @Override
    public final long attributionCacheTtl() {
        return attributionCacheTtl.get().longValue();
    }

    @Override
    public final long maxEventsPerDay() {
        return maxEventsPerDay.get().longValue();
    }

    @Override
    public final long windowInterval() {
        return windowInterval.get().longValue();
    }

    @Override
    public final long backoffPeriod() {
        return backoffPeriod.get().longValue();
    }

    @Override
    public final long retryTime() {
        return retryTime.get().longValue();
    }

    @Override
    public final String urlAuthority() {
        // String getters return the flag's value directly with no unboxing, so whatever get yields
        // is passed through.
        return urlAuthority.get();
    }

    @Override
    public final long maxPublicEventsPerDay() {
        return maxPublicEventsPerDay.get().longValue();
    }

    @Override
    public final long initialUploadDelayTime() {
        return initialUploadDelayTime.get().longValue();
    }

    @Override
    public final long retryCount() {
        return retryCount.get().longValue();
    }

    @Override
    public final long maxRealtimeEventsPerDay() {
        return maxRealtimeEventsPerDay.get().longValue();
    }

    @Override
    public final long maxEventsPerBundle() {
        return maxEventsPerBundle.get().longValue();
    }

    @Override
    public final long maxBundles() {
        // maxBundles and maxBundlesPerIteration share the default 100 but are read from different
        // keys, so each can be overridden alone.
        return maxBundles.get().longValue();
    }

    @Override
    public final long maxConversionsPerDay() {
        return maxConversionsPerDay.get().longValue();
    }

    @Override
    public final long refreshBlacklistedConfigInterval() {
        return refreshBlacklistedConfigInterval.get().longValue();
    }

    @Override
    public final long maxBatchSize() {
        return maxBatchSize.get().longValue();
    }

    @Override
    public final String urlScheme() {
        return urlScheme.get();
    }

    @Override
    public final long maxBundleSize() {
        return maxBundleSize.get().longValue();
    }

    @Override
    public final long uploadInterval() {
        return uploadInterval.get().longValue();
    }

    @Override
    public final String uploadUrl() {
        return uploadUrl.get();
    }

    @Override
    public final long maxQueueTime() {
        // maxQueueTime's default is the largest among these flags.
        return maxQueueTime.get().longValue();
    }
}
