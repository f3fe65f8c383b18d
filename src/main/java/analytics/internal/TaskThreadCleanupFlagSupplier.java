package analytics.internal;

import com.google.android.gms.internal.measurement.oOO00O_2;

/**
 * Shared access point for the task-thread cleanup flag.
 */
public final class TaskThreadCleanupFlagSupplier
  implements Producer<TaskThreadCleanupFlag>
{
  private static final TaskThreadCleanupFlagSupplier instance = new TaskThreadCleanupFlagSupplier();
  private final Producer<TaskThreadCleanupFlag> supplier;

  public TaskThreadCleanupFlagSupplier()
  {
    Producer producer = oOO00O_2.OooO0O0(new TaskThreadCleanupFlagImpl());
    this.supplier = oOO00O_2.OooO00o(producer);
  }

  /**
   * Reads the flag through the shared instance on each call.
   */
  public static boolean isTaskThreadCleanupEnabled()
  {
    return instance.get().isEnabled();
  }

  @Override
  public final TaskThreadCleanupFlag get()
  {
    return this.supplier.get();
  }
}
