package analytics.internal;

import com.google.android.gms.internal.measurement.oOO00O_2;

/**
 * isDeeplinkFromBowEnabled reads isEnabled through one shared instance, built when the class loads.
 */
public final class BoolProvider implements Producer<BoolValue> {
    private static final BoolProvider instance = new BoolProvider();
    private final Producer<BoolValue> provider;

    public BoolProvider() {
        Producer<BoolValue> memo = oOO00O_2.OooO0O0(new DeeplinkFromBowFlag());
        this.provider = oOO00O_2.OooO00o(memo);
    }

    public static boolean isDeeplinkFromBowEnabled() {
        return instance.get().isEnabled();
    }

    @Override
    public final BoolValue get() {
        return this.provider.get();
    }
}
