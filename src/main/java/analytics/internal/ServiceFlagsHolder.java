package analytics.internal;

import com.google.android.gms.internal.measurement.oOO00O_2;

/**
 * Static access to AdidZeroFlags; every accessor reads through the one shared instance created at
 * class load.
 */
public final class ServiceFlagsHolder implements Producer<AdidZeroFlags> {
    private static final ServiceFlagsHolder INSTANCE = new ServiceFlagsHolder();

    /**
     * Wraps a new AdidZeroFlagsImpl through oOO00O_2; each static method goes through this
     * provider.
     */
    private final Producer<AdidZeroFlags> provider = oOO00O_2.OooO00o(oOO00O_2.OooO0O0(new AdidZeroFlagsImpl()));

    public ServiceFlagsHolder() {
    }

    public static boolean ensureAdidZeroEnabled() {
        // The flag's value is ignored; the feature is always on.
        INSTANCE.get().isAdidZeroEnabled();
        return true;
    }

    public static boolean isAppInstanceIdFixEnabled() {
        return INSTANCE.get().isAppInstanceIdFixEnabled();
    }

    /**
     * Reads adid_uid, which defaults to false.
     */
    public static boolean isAdidUidEnabled() {
        return INSTANCE.get().isAdidUidEnabled();
    }

    public static boolean isAdidServiceEnabled() {
        return INSTANCE.get().isAdidServiceEnabled();
    }

    /**
     * Both remove_lair flags default to true.
     */
    public static boolean shouldRemoveLairIfAdidZeroFalse() {
        return INSTANCE.get().shouldRemoveLairIfAdidZeroFalse();
    }

    public static boolean shouldRemoveLairIfUserIdCleared() {
        return INSTANCE.get().shouldRemoveLairIfUserIdCleared();
    }

    @Override
    public final AdidZeroFlags get() {
        return provider.get();
    }
}
