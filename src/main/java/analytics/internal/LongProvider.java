/*
 * Supplies a DefaultLongValue as a LongValue through a memoized producer; currentValue reads
 * getValue from one shared instance created when the class loads.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class LongProvider implements Producer<LongValue> {
    private static final LongProvider instance = new LongProvider();
    private final Producer<LongValue> provider;

    public LongProvider() {
        Producer<LongValue> memo = Suppliers.ofInstance(new DefaultLongValue());
        this.provider = Suppliers.memoize(memo);
    }

    public static long currentValue() {
        return instance.get().getValue();
    }

    @Override
    public final LongValue get() {
        return this.provider.get();
    }
}
