/*
 * Binds four boolean remote settings and answers the AudienceFlags queries from them; each setting
 * has a key under the measurement package and its own default. The flags are created once in the
 * static initializer. Three of the queries read a flag's current value through get, while the
 * filtering query is fixed to true.
 */
package analytics.internal;

public final class AudienceFlagsImpl implements AudienceFlags {
    public static final PhenotypeFlag<Boolean> fixSkipAudienceWithFailedFilters;
    public static final PhenotypeFlag<Boolean> refreshEventCountFiltersTimestamp;
    public static final PhenotypeFlag<Boolean> useBundleEndTimestampForNonSequencePropertyFilters;
    public static final PhenotypeFlag<Boolean> useBundleTimestampForEventCountFilters;

    static {
        // All four flags share this builder, so they resolve against the same package URI.
        FlagBuilder builder = new FlagBuilder(PhenotypeUris.getUri("com.google.android.gms.measurement"));

        Boolean defaultTrue = true;
        fixSkipAudienceWithFailedFilters = builder.booleanFlag("measurement.service.audience.fix_skip_audience_with_failed_filters", defaultTrue);

        // Only the first flag defaults to true; the three below default to false.
        Boolean defaultFalse = false;
        refreshEventCountFiltersTimestamp = builder.booleanFlag("measurement.audience.refresh_event_count_filters_timestamp", defaultFalse);
        useBundleEndTimestampForNonSequencePropertyFilters = builder.booleanFlag("measurement.audience.use_bundle_end_timestamp_for_non_sequence_property_filters", defaultFalse);
        useBundleTimestampForEventCountFilters = builder.booleanFlag("measurement.audience.use_bundle_timestamp_for_event_count_filters", defaultFalse);
    }

    @Override
    public final boolean useBundleTimestampForEventCountFilters() {
        return useBundleTimestampForEventCountFilters.get().booleanValue();
    }

    @Override
    public final boolean isAudienceFilteringEnabled() {
        // Returns a constant rather than reading a flag, so callers always see filtering as
        // enabled.
        return true;
    }

    @Override
    public final boolean refreshEventCountFiltersTimestamp() {
        return refreshEventCountFiltersTimestamp.get().booleanValue();
    }

    @Override
    public final boolean useBundleEndTimestampForNonSequencePropertyFilters() {
        return useBundleEndTimestampForNonSequencePropertyFilters.get().booleanValue();
    }
}
