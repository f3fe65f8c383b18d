/*
 * Exposes two toggle queries through static methods that read one shared holder built around a
 * single TogglesImpl, fetched through the producer chain on each call.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class FeatureFlagsHolder implements Producer<Toggles> {
    private final Producer<Toggles> supplier;

    // Reads the flag so it gets loaded; the result is ignored.
    public static boolean primeFeatureFlags() {
        // The method's answer does not depend on this call; it returns true on every path.
        instance.get().isEnabled();
        return true;
    }

    public static boolean isRolloutEnabled() {
        return instance.get().isReady();
    }

    private static final FeatureFlagsHolder instance = new FeatureFlagsHolder();

    public FeatureFlagsHolder() {
        TogglesImpl impl = new TogglesImpl();
        Producer memo = Suppliers.ofInstance(impl);
        this.supplier = Suppliers.memoize(memo);
    }

    @Override
    public final Toggles get() {
        return this.supplier.get();
    }
}
