/*
 * Answers isEnabled from the measurement.collection.log_event_and_bundle_v2 flag, built on the
 * measurement package URI with true after its key.
 */
package analytics.internal;

public final class LogEventFlagImpl
  implements LogEventFlag
{
  public static final PhenotypeFlag<Boolean> logEventAndBundleV2 = new FlagBuilder(PhenotypeUris.getUri("com.google.android.gms.measurement")).booleanFlag("measurement.collection.log_event_and_bundle_v2", true);

  @Override
  public final boolean isEnabled()
  {
    return logEventAndBundleV2.get().booleanValue();
  }
}
