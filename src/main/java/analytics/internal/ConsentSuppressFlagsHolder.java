/*
 * Static entry points for the consent queries, all routed through one shared holder whose memoized
 * provider wraps a single ConsentSuppressFlagsImpl. That impl is created when INSTANCE is
 * constructed during this class's initialization, and creating it runs the impl's flag-building
 * static initializer.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class ConsentSuppressFlagsHolder implements Producer<ConsentSuppressFlags> {
    private static final ConsentSuppressFlagsHolder INSTANCE = new ConsentSuppressFlagsHolder();

    private final Producer<ConsentSuppressFlags> provider = Suppliers.memoize(Suppliers.ofInstance(new ConsentSuppressFlagsImpl()));

    public ConsentSuppressFlagsHolder() {
    }

    public static boolean ensureConsentSuppress1pSupported() {
        // The flag's value is ignored; the feature is always supported.
        INSTANCE.get().isConsentSuppress1pSupported();
        return true;
    }

    public static boolean isConsentSuppress1pEnabled() {
        // Reads the suppress_1p_in_ga4f_install flag, whose default is true.
        return INSTANCE.get().isConsentSuppress1pEnabled();
    }

    public static boolean isGmpAppIdWorkerThreadFixEnabled() {
        return INSTANCE.get().isGmpAppIdWorkerThreadFixEnabled();
    }

    @Override
    public final ConsentSuppressFlags get() {
        return provider.get();
    }
}
