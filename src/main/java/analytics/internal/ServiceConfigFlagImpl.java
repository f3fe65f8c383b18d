/*
 * alwaysEnabled is constant true; isEnabled reads a flag built on the measurement package URI with
 * true after its key.
 */
package analytics.internal;

public final class ServiceConfigFlagImpl
  implements ServiceConfigFlag
{
  public static final PhenotypeFlag<Boolean> eventConfigFix;

  static
  {
    // withSkipGservices is applied to the builder before the flag is made.
    eventConfigFix = new FlagBuilder(PhenotypeUris.getUri("com.google.android.gms.measurement")).withSkipGservices().booleanFlag("measurement.service.event_config_fix", true);
  }

  @Override
  public final boolean alwaysEnabled()
  {
    return true;
  }

  @Override
  public final boolean isEnabled()
  {
    return eventConfigFix.get().booleanValue();
  }
}
