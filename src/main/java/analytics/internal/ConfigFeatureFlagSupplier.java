package analytics.internal;

import com.google.android.gms.internal.measurement.oOO00O_2;

/**
 * Shared access point for the config feature-flag fix.
 */
public final class ConfigFeatureFlagSupplier
  implements Producer<ConfigFeatureFlag>
{
  private static final ConfigFeatureFlagSupplier instance = new ConfigFeatureFlagSupplier();
  private final Producer<ConfigFeatureFlag> supplier;

  public ConfigFeatureFlagSupplier()
  {
    Producer producer = oOO00O_2.OooO0O0(new ConfigFeatureFlagImpl());
    this.supplier = oOO00O_2.OooO00o(producer);
  }

  /**
   * Reads the flag through the shared instance on each call.
   */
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
