/*
 * Static lookup of the androidId delete flag through one shared holder. Its memoized provider
 * wraps a single AndroidIdFlagsImpl, which is created when INSTANCE is built.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class AndroidIdFlagsHolder implements Producer<AndroidIdFlags> {
    private static final AndroidIdFlagsHolder INSTANCE = new AndroidIdFlagsHolder();

    private final Producer<AndroidIdFlags> provider = Suppliers.memoize(Suppliers.ofInstance(new AndroidIdFlagsImpl()));

    public AndroidIdFlagsHolder() {
    }

    /**
     * Static shortcut, so callers need no holder instance.
     */
    public static boolean isAndroidIdDeleteFeatureEnabled() {
        return INSTANCE.get().isAndroidIdDeleteFeatureEnabled();
    }

    @Override
    public final AndroidIdFlags get() {
        return provider.get();
    }
}
