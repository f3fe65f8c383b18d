/*
 * Builds two flags once in a static initializer under the measurement package's Phenotype URI,
 * without withSkipGservices. The delete-feature query reads deleteFeatureFlag, which has true as
 * its default.
 */
package analytics.internal;

public final class AndroidIdFlagsImpl implements AndroidIdFlags {
    public static final PhenotypeFlag<Boolean> deleteFeatureFlag;
    public static final PhenotypeFlag<Boolean> logAndroidIdEnabledFlag;

    @Override
    public final boolean isAndroidIdDeleteFeatureEnabled() {
        return deleteFeatureFlag.get().booleanValue();
    }

    static {
        FlagBuilder builder = new FlagBuilder(PhenotypeUris.getUri("com.google.android.gms.measurement"));
        deleteFeatureFlag = builder.booleanFlag("measurement.androidId.delete_feature", true);
        logAndroidIdEnabledFlag = builder.booleanFlag("measurement.log_androidId_enabled", false);
    }
}
