/*
 * Gives static access to a GlobalCollectionFlagImpl: the class-level instance wraps an
 * implementation made in its constructor with Suppliers.ofInstance and Suppliers.memoize, and
 * isGlobalCollectionEnabled reads isEnabled through get.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class GlobalCollectionFlagSupplier
  implements Producer<GlobalCollectionFlag>
{
  private static final GlobalCollectionFlagSupplier instance = new GlobalCollectionFlagSupplier();
  private final Producer<GlobalCollectionFlag> supplier;

  public GlobalCollectionFlagSupplier()
  {
    Producer producer = Suppliers.ofInstance(new GlobalCollectionFlagImpl());
    this.supplier = Suppliers.memoize(producer);
  }

  public static boolean isGlobalCollectionEnabled()
  {
    return instance.get().isEnabled();
  }

  @Override
  public final GlobalCollectionFlag get()
  {
    return this.supplier.get();
  }
}
