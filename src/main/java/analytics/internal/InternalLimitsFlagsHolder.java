package analytics.internal;

import com.google.android.gms.internal.measurement.oOO00O_2;

/**
 * Static access to InternalLimitsFlags; distinct from InternalLimitsHolder, which reads
 * LimitsFlags instead.
 */
public final class InternalLimitsFlagsHolder implements Producer<InternalLimitsFlags> {
    private static final InternalLimitsFlagsHolder INSTANCE = new InternalLimitsFlagsHolder();

    private final Producer<InternalLimitsFlags> provider = oOO00O_2.OooO00o(oOO00O_2.OooO0O0(new InternalLimitsFlagsImpl()));

    public InternalLimitsFlagsHolder() {
    }

    public static boolean isInternalLimitsEventParamsEnabled() {
        return INSTANCE.get().isInternalLimitsEventParamsEnabled();
    }

    @Override
    public final InternalLimitsFlags get() {
        return provider.get();
    }
}
