/*
 * Answers isEnabled from the boolean flag declared below, built on the measurement package URI
 * with true after its key.
 */
package analytics.internal;

public final class ConfigFeatureFlagImpl
  implements ConfigFeatureFlag
{
  public static final PhenotypeFlag<Boolean> fixFeatureFlagsFromConfig = new FlagBuilder(PhenotypeUris.getUri("com.google.android.gms.measurement")).booleanFlag("measurement.config.fix_feature_flags_from_config", true);

  @Override
  public final boolean isEnabled()
  {
    return fixFeatureFlagsFromConfig.get().booleanValue();
  }
}
