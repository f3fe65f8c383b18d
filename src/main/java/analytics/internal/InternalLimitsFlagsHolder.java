/*
 * Static lookup of the internal-limits event-params flag through one shared holder. Its memoized
 * provider wraps a single InternalLimitsFlagsImpl, created with INSTANCE.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class InternalLimitsFlagsHolder implements Producer<InternalLimitsFlags> {
    private static final InternalLimitsFlagsHolder INSTANCE = new InternalLimitsFlagsHolder();

    private final Producer<InternalLimitsFlags> provider = Suppliers.memoize(Suppliers.ofInstance(new InternalLimitsFlagsImpl()));

    public InternalLimitsFlagsHolder() {
    }

    /**
     * Returns false by default, since the flag's default is false.
     */
    public static boolean isInternalLimitsEventParamsEnabled() {
        return INSTANCE.get().isInternalLimitsEventParamsEnabled();
    }

    @Override
    public final InternalLimitsFlags get() {
        return provider.get();
    }
}
