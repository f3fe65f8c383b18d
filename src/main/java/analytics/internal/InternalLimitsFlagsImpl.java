/*
 * Builds a boolean flag and a long flag once in a static initializer under the measurement
 * package's Phenotype URI, with defaults of false and 0. The query method reads the boolean flag
 * and unboxes it.
 */
package analytics.internal;

public final class InternalLimitsFlagsImpl implements InternalLimitsFlags {
    public static final PhenotypeFlag<Boolean> internalLimitsEventParamsFlag;
    public static final PhenotypeFlag<Long> internalLimitsEventParamsIdFlag;

    @Override
    public final boolean isInternalLimitsEventParamsEnabled() {
        return internalLimitsEventParamsFlag.get().booleanValue();
    }

    static {
        FlagBuilder builder = new FlagBuilder(PhenotypeUris.getUri("com.google.android.gms.measurement"));
        internalLimitsEventParamsFlag = builder.booleanFlag("measurement.validation.internal_limits_internal_event_params", false);
        internalLimitsEventParamsIdFlag = builder.longFlag("measurement.id.validation.internal_limits_internal_event_params", 0L);
    }
}
