/*
 * Static lookup of the click-identifier control flag through one shared holder. Its memoized
 * provider wraps a single ClickIdFlagsImpl, made with INSTANCE.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class ClickIdFlagsHolder implements Producer<ClickIdFlags> {
    private static final ClickIdFlagsHolder INSTANCE = new ClickIdFlagsHolder();

    private final Producer<ClickIdFlags> provider = Suppliers.memoize(Suppliers.ofInstance(new ClickIdFlagsImpl()));

    public ClickIdFlagsHolder() {
    }

    /**
     * Static shortcut; every call goes through INSTANCE.
     */
    public static boolean isClickIdentifierControlEnabled() {
        return INSTANCE.get().isClickIdentifierControlEnabled();
    }

    @Override
    public final ClickIdFlags get() {
        return provider.get();
    }
}
