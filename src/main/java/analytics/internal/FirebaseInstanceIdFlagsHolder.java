package analytics.internal;

import com.google.android.gms.internal.measurement.oOO00O_2;

/**
 * Static access to FirebaseInstanceIdFlags. The sense is inverted: isFirebaseInstanceIdDisabled
 * returns true when the integration is off.
 */
public final class FirebaseInstanceIdFlagsHolder implements Producer<FirebaseInstanceIdFlags> {
    private static final FirebaseInstanceIdFlagsHolder INSTANCE = new FirebaseInstanceIdFlagsHolder();

    private final Producer<FirebaseInstanceIdFlags> provider = oOO00O_2.OooO00o(oOO00O_2.OooO0O0(new FirebaseInstanceIdFlagsImpl()));

    public FirebaseInstanceIdFlagsHolder() {
    }

    public static boolean ensureFirebaseInstanceIdSupported() {
        // The flag's value is ignored; the feature is always supported.
        INSTANCE.get().isFirebaseInstanceIdSupported();
        return true;
    }

    /**
     * True means disabled; the flag defaults to false.
     */
    public static boolean isFirebaseInstanceIdDisabled() {
        return INSTANCE.get().isFirebaseInstanceIdDisabled();
    }

    @Override
    public final FirebaseInstanceIdFlags get() {
        return provider.get();
    }
}
