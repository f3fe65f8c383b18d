/*
 * Static entry points for the two paired switches, routed through one shared holder. Its memoized
 * provider wraps a single PairedFlagsImpl, created when INSTANCE is constructed.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class PairedFlagsHolder implements Producer<PairedFlags> {
    private static final PairedFlagsHolder INSTANCE = new PairedFlagsHolder();

    private final Producer<PairedFlags> provider = Suppliers.memoize(Suppliers.ofInstance(new PairedFlagsImpl()));

    public PairedFlagsHolder() {
    }

    /**
     * Static shortcut; every call goes through INSTANCE.
     */
    public static boolean isPrimaryFlagEnabled() {
        return INSTANCE.get().isPrimaryFlagEnabled();
    }

    public static boolean isSecondaryFlagEnabled() {
        return INSTANCE.get().isSecondaryFlagEnabled();
    }

    @Override
    public final PairedFlags get() {
        return provider.get();
    }
}
