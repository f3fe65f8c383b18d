/*
 * Exposes five typed settings through static methods returning double, long, long, String and
 * boolean. Each value is read from one TestFlags object, which a single shared holder builds at
 * class initialization and supplies through its producer.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class MixedSettingsHolder implements Producer<TypedValues> {
    private final Producer<TypedValues> supplier;

    public static double getDoubleSetting() {
        return instance.get().getDouble();
    }

    public static long getIntSetting() {
        return instance.get().getInt();
    }

    public static long getLongSetting() {
        return instance.get().getLong();
    }

    public static String getStringSetting() {
        return instance.get().getString();
    }

    public static boolean getBooleanSetting() {
        return instance.get().isEnabled();
    }

    private static final MixedSettingsHolder instance = new MixedSettingsHolder();

    public MixedSettingsHolder() {
        // Each holder wraps its own TestFlags, but the static getters use only the one in the
        // shared instance.
        TestFlags flags = new TestFlags();
        Producer memo = Suppliers.ofInstance(flags);
        this.supplier = Suppliers.memoize(memo);
    }

    @Override
    public final TypedValues get() {
        return this.supplier.get();
    }
}
