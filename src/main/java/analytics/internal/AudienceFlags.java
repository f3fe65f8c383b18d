/*
 * Declares the four boolean audience settings that AudienceFlagsImpl answers and
 * AudienceFlagsHolder's static methods read.
 */
package analytics.internal;

public interface AudienceFlags {
    boolean useBundleTimestampForEventCountFilters();

    boolean isAudienceFilteringEnabled();

    boolean refreshEventCountFiltersTimestamp();

    boolean useBundleEndTimestampForNonSequencePropertyFilters();
}
