/*
 * Static lookup of the synthetic data mitigation flag through one shared holder. Its memoized
 * provider wraps a single SyntheticDataFlagsImpl, created when INSTANCE is constructed.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class SyntheticDataHolder implements Producer<SyntheticDataFlags> {
    private static final SyntheticDataHolder INSTANCE = new SyntheticDataHolder();

    private final Producer<SyntheticDataFlags> provider = Suppliers.memoize(Suppliers.ofInstance(new SyntheticDataFlagsImpl()));

    public SyntheticDataHolder() {
    }

    /**
     * Returns false by default, since the flag's default is false.
     */
    public static boolean isSyntheticDataMitigationEnabled() {
        return INSTANCE.get().isSyntheticDataMitigationEnabled();
    }

    @Override
    public final SyntheticDataFlags get() {
        return provider.get();
    }
}
