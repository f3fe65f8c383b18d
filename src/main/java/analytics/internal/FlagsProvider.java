/*
 * Serves a PixieFlags object as FeatureSwitches through a memoized producer. A single static
 * instance, made when the class loads, backs the three static methods, and each of them makes one
 * get call and one query on it.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class FlagsProvider implements Producer<FeatureSwitches> {
    private static final FlagsProvider instance = new FlagsProvider();
    private final Producer<FeatureSwitches> provider;

    public FlagsProvider() {
        // PixieFlags is built once per provider instance, here.
        Producer<FeatureSwitches> memo = Suppliers.ofInstance(new PixieFlags());
        this.provider = Suppliers.memoize(memo);
    }

    public static boolean ensureDebugMode() {
        instance.get().isDebugMode();
        return true;
    }

    public static boolean isSamplingEnabled() {
        return instance.get().isSamplingEnabled();
    }

    public static boolean isFeatureEnabled() {
        return instance.get().isFeatureEnabled();
    }

    @Override
    public final FeatureSwitches get() {
        return this.provider.get();
    }
}
