package analytics.internal;

import com.google.android.gms.internal.measurement.oOO00O_2;

/**
 * currentValue reads through one shared instance, built when the class loads.
 */
public final class LongProvider implements Producer<LongValue> {
    private static final LongProvider instance = new LongProvider();
    private final Producer<LongValue> provider;

    public LongProvider() {
        Producer<LongValue> memo = oOO00O_2.OooO0O0(new DefaultLongValue());
        this.provider = oOO00O_2.OooO00o(memo);
    }

    public static long currentValue() {
        return instance.get().getValue();
    }

    @Override
    public final LongValue get() {
        return this.provider.get();
    }
}
