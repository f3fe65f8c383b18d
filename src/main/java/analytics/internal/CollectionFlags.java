/*
 * Service flag backed by one boolean Phenotype flag that defaults to false; isEnabled reads its
 * current value on each call.
 */
package analytics.internal;

public final class CollectionFlags implements ServiceFlag {
    public static final PhenotypeFlag<Boolean> updateWithAnalyticsFix = new FlagBuilder(PhenotypeUris.getUri("com.google.android.gms.measurement"))
            .booleanFlag("measurement.collection.service.update_with_analytics_fix", false);

    @Override
    public final boolean isEnabled() {
        return updateWithAnalyticsFix.get().booleanValue();
    }
}
