package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

/**
 * One shared instance backs isServiceEnabled, so every caller reads ServiceFlag through the same
 * supplier, built from CollectionFlags.
 */
public final class ServiceFlagsHolder2 implements Producer<ServiceFlag> {
    private final Producer<ServiceFlag> supplier;

    public static boolean isServiceEnabled() {
        return instance.get().isEnabled();
    }

    private static final ServiceFlagsHolder2 instance = new ServiceFlagsHolder2();

    public ServiceFlagsHolder2() {
        CollectionFlags flag = new CollectionFlags();
        Producer memo = Suppliers.ofInstance(flag);
        this.supplier = Suppliers.memoize(memo);
    }

    @Override
    public final ServiceFlag get() {
        return this.supplier.get();
    }
}
