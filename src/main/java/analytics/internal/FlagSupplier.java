/*
 * Gives static access to a PackageScreenFlagsImpl held by a class-level instance, wrapped with
 * Suppliers.ofInstance and Suppliers.memoize when that instance is built.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class FlagSupplier
  implements Producer<PackageScreenFlags>
{
  private static final FlagSupplier instance = new FlagSupplier();
  private final Producer<PackageScreenFlags> supplier;

  public FlagSupplier()
  {
    Producer producer = Suppliers.ofInstance(new PackageScreenFlagsImpl());
    this.supplier = Suppliers.memoize(producer);
  }

  public static boolean ensurePackageSideScreenSupported()
  {
    instance.get().isPackageSideScreenSupported();
    return true;
  }

  public static boolean isPackageSideScreenEnabled()
  {
    // Delegates to isPackageSideScreenEnabled on the implementation obtained through get.
    return instance.get().isPackageSideScreenEnabled();
  }

  @Override
  public final PackageScreenFlags get()
  {
    return this.supplier.get();
  }
}
