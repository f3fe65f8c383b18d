/*
 * alwaysEnabled is the constant true, while isEnabled reads the measurement.ga.ga_app_id flag,
 * built on the measurement package URI with false after its key.
 */
package analytics.internal;

public final class GaAppIdFlagImpl
  implements GaAppIdFlag
{
  public static final PhenotypeFlag<Boolean> gaAppId = new FlagBuilder(PhenotypeUris.getUri("com.google.android.gms.measurement")).booleanFlag("measurement.ga.ga_app_id", false);

  @Override
  public final boolean alwaysEnabled()
  {
    return true;
  }

  @Override
  public final boolean isEnabled()
  {
    return gaAppId.get().booleanValue();
  }
}
