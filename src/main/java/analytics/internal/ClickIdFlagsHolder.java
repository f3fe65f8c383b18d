package analytics.internal;

import com.google.android.gms.internal.measurement.oOO00O_2;

/**
 * Static access to ClickIdFlags; the control flag defaults to false, so control stays off unless
 * set.
 */
public final class ClickIdFlagsHolder implements Producer<ClickIdFlags> {
    private static final ClickIdFlagsHolder INSTANCE = new ClickIdFlagsHolder();

    private final Producer<ClickIdFlags> provider = oOO00O_2.OooO00o(oOO00O_2.OooO0O0(new ClickIdFlagsImpl()));

    public ClickIdFlagsHolder() {
    }

    public static boolean isClickIdentifierControlEnabled() {
        return INSTANCE.get().isClickIdentifierControlEnabled();
    }

    @Override
    public final ClickIdFlags get() {
        return provider.get();
    }
}
