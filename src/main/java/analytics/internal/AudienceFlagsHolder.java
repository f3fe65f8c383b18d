/*
 * Exposes the audience settings through static methods that all read one shared holder instance.
 * The holder is built during class initialization around a single AudienceFlagsImpl. Each static
 * call fetches that object through the producer chain and asks it for one value.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class AudienceFlagsHolder implements Producer<AudienceFlags> {
    private final Producer<AudienceFlags> supplier;

    // Reads the flag so it gets loaded; the result is ignored.
    public static boolean primeAudienceFilters() {
        // In AudienceFlagsImpl this query returns a constant true without touching any flag.
        instance.get().isAudienceFilteringEnabled();
        return true;
    }

    public static boolean shouldRefreshEventCountFilters() {
        return instance.get().refreshEventCountFiltersTimestamp();
    }

    public static boolean useBundleTimestampForEventCountFilters() {
        return instance.get().useBundleTimestampForEventCountFilters();
    }

    public static boolean useBundleEndTimestampForNonSequencePropertyFilters() {
        return instance.get().useBundleEndTimestampForNonSequencePropertyFilters();
    }

    private static final AudienceFlagsHolder instance = new AudienceFlagsHolder();

    public AudienceFlagsHolder() {
        AudienceFlagsImpl impl = new AudienceFlagsImpl();
        Producer memo = Suppliers.ofInstance(impl);
        this.supplier = Suppliers.memoize(memo);
    }

    @Override
    public final AudienceFlags get() {
        return this.supplier.get();
    }
}
