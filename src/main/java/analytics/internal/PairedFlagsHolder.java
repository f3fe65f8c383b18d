package analytics.internal;

import com.google.android.gms.internal.measurement.oOO00O_2;

/**
 * Static access to PairedFlags; both accessors read through the same shared provider instance.
 */
public final class PairedFlagsHolder implements Producer<PairedFlags> {
    private static final PairedFlagsHolder INSTANCE = new PairedFlagsHolder();

    private final Producer<PairedFlags> provider = oOO00O_2.OooO00o(oOO00O_2.OooO0O0(new PairedFlagsImpl()));

    public PairedFlagsHolder() {
    }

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
