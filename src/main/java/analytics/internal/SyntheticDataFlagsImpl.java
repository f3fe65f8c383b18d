/*
 * Answers the synthetic data mitigation query from one PhenotypeFlag, built at class
 * initialization under the measurement package's Phenotype URI with false as its default.
 */
package analytics.internal;

public final class SyntheticDataFlagsImpl implements SyntheticDataFlags {
    public static final PhenotypeFlag<Boolean> syntheticDataMitigationFlag = new FlagBuilder(PhenotypeUris.getUri("com.google.android.gms.measurement")).booleanFlag("measurement.collection.synthetic_data_mitigation", false);

    @Override
    public final boolean isSyntheticDataMitigationEnabled() {
        return syntheticDataMitigationFlag.get().booleanValue();
    }
}
