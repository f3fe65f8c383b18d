/*
 * Static lookup of the limits query through one shared holder, created when INSTANCE is
 * constructed. Its memoized provider wraps a single LimitsFlagsImpl, separate from the one
 * InternalLimitsFlagsHolder uses.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class InternalLimitsHolder implements Producer<LimitsFlags> {
    private static final InternalLimitsHolder INSTANCE = new InternalLimitsHolder();

    private final Producer<LimitsFlags> provider = Suppliers.memoize(Suppliers.ofInstance(new LimitsFlagsImpl()));

    public InternalLimitsHolder() {
    }

    public static boolean isLimitsEnabled() {
        return INSTANCE.get().isLimitsEnabled();
    }

    @Override
    public final LimitsFlags get() {
        return provider.get();
    }
}
