/*
 * Gives static access to a GaAppIdFlagImpl created in the constructor of a class-level instance
 * and wrapped with Suppliers.ofInstance and Suppliers.memoize; the static methods reach it through
 * get.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class GaAppIdFlagSupplier
  implements Producer<GaAppIdFlag>
{
  private static final GaAppIdFlagSupplier instance = new GaAppIdFlagSupplier();
  private final Producer<GaAppIdFlag> supplier;

  public GaAppIdFlagSupplier()
  {
    Producer producer = Suppliers.ofInstance(new GaAppIdFlagImpl());
    this.supplier = Suppliers.memoize(producer);
  }

  public static boolean checkGaAppId()
  {
    instance.get().alwaysEnabled();
    return true;
  }

  public static boolean isGaAppIdEnabled()
  {
    // Reflects the current value of the ga_app_id flag.
    return instance.get().isEnabled();
  }

  @Override
  public final GaAppIdFlag get()
  {
    return this.supplier.get();
  }
}
