/*
 * Gives static access to one shared ConfigFeatureFlagImpl: the class-level instance wraps an
 * implementation created in its constructor with Suppliers.ofInstance and Suppliers.memoize, and
 * isConfigFeatureFixEnabled reads isEnabled through get.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class ConfigFeatureFlagSupplier
  implements Producer<ConfigFeatureFlag>
{
  private static final ConfigFeatureFlagSupplier instance = new ConfigFeatureFlagSupplier();
  private final Producer<ConfigFeatureFlag> supplier;

  public ConfigFeatureFlagSupplier()
  {
    Producer producer = Suppliers.ofInstance(new ConfigFeatureFlagImpl());
    this.supplier = Suppliers.memoize(producer);
  }

  public static boolean isConfigFeatureFixEnabled()
  {
    return instance.get().isEnabled();
  }

  @Override
  public final ConfigFeatureFlag get()
  {
    return this.supplier.get();
  }
}
