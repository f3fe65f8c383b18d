/*
 * Static entry points for the adid-zero queries, all routed through one shared holder. Its
 * provider hands out a single AdidZeroFlagsImpl. Creating that impl when INSTANCE is constructed
 * runs the static initializer that builds all six flags, so they exist before the first query
 * returns.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class ServiceFlagsHolder implements Producer<AdidZeroFlags> {
    private static final ServiceFlagsHolder INSTANCE = new ServiceFlagsHolder();

    /**
     * Wraps a new AdidZeroFlagsImpl through Suppliers; each static method goes through this
     * provider.
     */
    private final Producer<AdidZeroFlags> provider = Suppliers.memoize(Suppliers.ofInstance(new AdidZeroFlagsImpl()));

    public ServiceFlagsHolder() {
    }

    public static boolean ensureAdidZeroEnabled() {
        // The flag's value is ignored; the feature is always on.
        INSTANCE.get().isAdidZeroEnabled();
        return true;
    }

    /**
     * The flag defaults to true, so the fix is on unless the flag holds false.
     */
    public static boolean isAppInstanceIdFixEnabled() {
        return INSTANCE.get().isAppInstanceIdFixEnabled();
    }

    public static boolean isAdidUidEnabled() {
        return INSTANCE.get().isAdidUidEnabled();
    }

    /**
     * The flag defaults to false, so this returns false unless the flag is set.
     */
    public static boolean isAdidServiceEnabled() {
        return INSTANCE.get().isAdidServiceEnabled();
    }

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
