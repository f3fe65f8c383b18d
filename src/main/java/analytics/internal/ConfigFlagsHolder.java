/*
 * Exposes the persist-last-modified setting through static methods that read one shared holder
 * built around a single PersistLastModifiedFlag, fetched through the producer chain on each call.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class ConfigFlagsHolder implements Producer<ConfigFlags> {
    private final Producer<ConfigFlags> supplier;

    // Reads the flag so it gets loaded; the result is ignored.
    public static boolean primePersistLastModified() {
        // PersistLastModifiedFlag answers isEnabled with a constant true, without reading its
        // flag.
        instance.get().isEnabled();
        return true;
    }

    public static boolean isPersistLastModified() {
        return instance.get().isPersistLastModified();
    }

    private static final ConfigFlagsHolder instance = new ConfigFlagsHolder();

    public ConfigFlagsHolder() {
        PersistLastModifiedFlag flag = new PersistLastModifiedFlag();
        Producer memo = Suppliers.ofInstance(flag);
        this.supplier = Suppliers.memoize(memo);
    }

    @Override
    public final ConfigFlags get() {
        return this.supplier.get();
    }
}
