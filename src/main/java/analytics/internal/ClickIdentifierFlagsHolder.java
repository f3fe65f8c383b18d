/*
 * Exposes the click identifier setting through one static method, backed by a single holder
 * created at class initialization. The holder wraps one ClickIdentifierControlFlag, and each call
 * fetches that object through the producer chain and reads the flag's current value.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class ClickIdentifierFlagsHolder implements Producer<ClickIdentifierFlag> {
    private final Producer<ClickIdentifierFlag> supplier;

    public static boolean isClickIdentifierControlEnabled() {
        return instance.get().isEnabled();
    }

    private static final ClickIdentifierFlagsHolder instance = new ClickIdentifierFlagsHolder();

    public ClickIdentifierFlagsHolder() {
        ClickIdentifierControlFlag flag = new ClickIdentifierControlFlag();
        Producer memo = Suppliers.ofInstance(flag);
        this.supplier = Suppliers.memoize(memo);
    }

    @Override
    public final ClickIdentifierFlag get() {
        return this.supplier.get();
    }
}
