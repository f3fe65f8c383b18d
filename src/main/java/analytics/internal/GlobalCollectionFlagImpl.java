/*
 * Answers isEnabled from the global collection flag declared below, built on the measurement
 * package URI with true after its key.
 */
package analytics.internal;

public final class GlobalCollectionFlagImpl
  implements GlobalCollectionFlag
{
  public static final PhenotypeFlag<Boolean> globalCollectionFlagEnabled = new FlagBuilder(PhenotypeUris.getUri("com.google.android.gms.measurement")).booleanFlag("measurement.collection.firebase_global_collection_flag_enabled", true);

  @Override
  public final boolean isEnabled()
  {
    return globalCollectionFlagEnabled.get().booleanValue();
  }
}
