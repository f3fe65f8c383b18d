/*
 * Implements FeatureSwitches from two boolean flags built by one shared builder on the measurement
 * package URI, each with true after its key.
 */
package analytics.internal;

public final class PixieFlags implements FeatureSwitches {
  public static final PhenotypeFlag<Boolean> alwaysEnabled;
  public static final PhenotypeFlag<Boolean> fixArray;

  static {
    FlagBuilder builder = new FlagBuilder(PhenotypeUris.getUri("com.google.android.gms.measurement"));
    alwaysEnabled = builder.booleanFlag("measurement.module.pixie.ees", true);
    fixArray = builder.booleanFlag("measurement.module.pixie.fix_array", true);
  }

  @Override
  public final boolean isDebugMode()
  {
    // Constant, independent of both flags.
    return true;
  }

  @Override
  public final boolean isSamplingEnabled()
  {
    // Reads the flag keyed measurement.module.pixie.ees; isFeatureEnabled below reads the other
    // one.
    return alwaysEnabled.get().booleanValue();
  }

  @Override
  public final boolean isFeatureEnabled()
  {
    return fixArray.get().booleanValue();
  }
}
