/*
 * Gives static access to a TaskThreadCleanupFlagImpl created in the constructor of a class-level
 * instance, wrapped with Suppliers.ofInstance and Suppliers.memoize; isTaskThreadCleanupEnabled
 * reads its isEnabled through get.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class TaskThreadCleanupFlagSupplier
  implements Producer<TaskThreadCleanupFlag>
{
  private static final TaskThreadCleanupFlagSupplier instance = new TaskThreadCleanupFlagSupplier();
  private final Producer<TaskThreadCleanupFlag> supplier;

  public TaskThreadCleanupFlagSupplier()
  {
    Producer producer = Suppliers.ofInstance(new TaskThreadCleanupFlagImpl());
    this.supplier = Suppliers.memoize(producer);
  }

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
