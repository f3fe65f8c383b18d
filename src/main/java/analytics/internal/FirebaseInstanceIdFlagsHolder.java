/*
 * Static entry points for the Firebase instance id queries, routed through one shared holder. Its
 * memoized provider wraps a single FirebaseInstanceIdFlagsImpl, created when INSTANCE is
 * constructed.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class FirebaseInstanceIdFlagsHolder implements Producer<FirebaseInstanceIdFlags> {
    private static final FirebaseInstanceIdFlagsHolder INSTANCE = new FirebaseInstanceIdFlagsHolder();

    private final Producer<FirebaseInstanceIdFlags> provider = Suppliers.memoize(Suppliers.ofInstance(new FirebaseInstanceIdFlagsImpl()));

    public FirebaseInstanceIdFlagsHolder() {
    }

    public static boolean ensureFirebaseInstanceIdSupported() {
        // The flag's value is ignored; the feature is always supported.
        INSTANCE.get().isFirebaseInstanceIdSupported();
        return true;
    }

    /**
     * True means the disable_firebase_instance_id flag is set; that flag defaults to false, so by
     * default this returns false.
     */
    public static boolean isFirebaseInstanceIdDisabled() {
        return INSTANCE.get().isFirebaseInstanceIdDisabled();
    }

    @Override
    public final FirebaseInstanceIdFlags get() {
        return provider.get();
    }
}
