package analytics.internal;

import com.google.android.gms.internal.measurement.oOO00O_2;

/**
 * Static access to SyntheticDataFlags; the one accessor reads the mitigation flag, which defaults
 * to false.
 */
public final class SyntheticDataHolder implements Producer<SyntheticDataFlags> {
    private static final SyntheticDataHolder INSTANCE = new SyntheticDataHolder();

    private final Producer<SyntheticDataFlags> provider = oOO00O_2.OooO00o(oOO00O_2.OooO0O0(new SyntheticDataFlagsImpl()));

    public SyntheticDataHolder() {
    }

    public static boolean isSyntheticDataMitigationEnabled() {
        return INSTANCE.get().isSyntheticDataMitigationEnabled();
    }

    @Override
    public final SyntheticDataFlags get() {
        return provider.get();
    }
}
