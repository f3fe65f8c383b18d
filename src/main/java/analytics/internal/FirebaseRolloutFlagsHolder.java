/*
 * Static entry points for the Firebase rollout queries, routed through one shared holder. Its
 * memoized provider wraps a single FirebaseRolloutFlagsImpl, created when INSTANCE is constructed.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class FirebaseRolloutFlagsHolder implements Producer<FirebaseRolloutFlags> {
    private static final FirebaseRolloutFlagsHolder INSTANCE = new FirebaseRolloutFlagsHolder();

    private final Producer<FirebaseRolloutFlags> provider = Suppliers.memoize(Suppliers.ofInstance(new FirebaseRolloutFlagsImpl()));

    public FirebaseRolloutFlagsHolder() {
    }

    public static boolean ensureFirebaseRolloutSupported() {
        // The flag's value is ignored; the feature is always supported.
        INSTANCE.get().isFirebaseRolloutSupported();
        return true;
    }

    /**
     * Reads the rollout flag, whose default is true, so this returns true unless the flag holds
     * false.
     */
    public static boolean isFirebaseRolloutEnabled() {
        return INSTANCE.get().isFirebaseRolloutEnabled();
    }

    @Override
    public final FirebaseRolloutFlags get() {
        return provider.get();
    }
}
