/*
 * Gives static access to a ServiceConfigFlagImpl created in the constructor of a class-level
 * instance and wrapped with Suppliers.ofInstance and Suppliers.memoize; the static helpers reach
 * it through get.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class ServiceConfigFlagSupplier
  implements Producer<ServiceConfigFlag>
{
  private static final ServiceConfigFlagSupplier instance = new ServiceConfigFlagSupplier();
  private final Producer<ServiceConfigFlag> supplier;

  public ServiceConfigFlagSupplier()
  {
    Producer producer = Suppliers.ofInstance(new ServiceConfigFlagImpl());
    this.supplier = Suppliers.memoize(producer);
  }

  public static boolean checkServiceConfigFix()
  {
    instance.get().alwaysEnabled();
    return true;
  }

  public static boolean isServiceConfigFixEnabled()
  {
    // Reflects the current value of the implementation's flag.
    return instance.get().isEnabled();
  }

  @Override
  public final ServiceConfigFlag get()
  {
    return this.supplier.get();
  }
}
