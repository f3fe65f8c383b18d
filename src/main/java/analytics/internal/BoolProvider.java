/*
 * Supplies a DeeplinkFromBowFlag as a BoolValue through a memoized producer, so repeated get calls
 * on one provider return the same flag object.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

/**
 * isDeeplinkFromBowEnabled reads isEnabled through one shared instance, built when the class loads.
 */
public final class BoolProvider implements Producer<BoolValue> {
    private static final BoolProvider instance = new BoolProvider();
    private final Producer<BoolValue> provider;

    public BoolProvider() {
        // Each BoolProvider builds its own flag object here, and only the static instance serves
        // isDeeplinkFromBowEnabled.
        Producer<BoolValue> memo = Suppliers.ofInstance(new DeeplinkFromBowFlag());
        this.provider = Suppliers.memoize(memo);
    }

    public static boolean isDeeplinkFromBowEnabled() {
        return instance.get().isEnabled();
    }

    @Override
    public final BoolValue get() {
        return this.provider.get();
    }
}
