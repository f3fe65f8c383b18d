/*
 * Answers isEnabled from the measurement.scheduler.task_thread.cleanup_on_exit flag, built on the
 * measurement package URI with false after its key.
 */
package analytics.internal;

public final class TaskThreadCleanupFlagImpl
  implements TaskThreadCleanupFlag
{
  public static final PhenotypeFlag<Boolean> cleanupOnExit = new FlagBuilder(PhenotypeUris.getUri("com.google.android.gms.measurement")).booleanFlag("measurement.scheduler.task_thread.cleanup_on_exit", false);

  @Override
  public final boolean isEnabled()
  {
    return cleanupOnExit.get().booleanValue();
  }
}
