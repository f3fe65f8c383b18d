/*
 * Gives static access to a LogEventFlagImpl created in the constructor of a class-level instance,
 * wrapped with Suppliers.ofInstance and Suppliers.memoize; isLogEventEnabled reads its isEnabled
 * through get.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class LogEventFlagSupplier
  implements Producer<LogEventFlag>
{
  private static final LogEventFlagSupplier instance = new LogEventFlagSupplier();
  private final Producer<LogEventFlag> supplier;

  public LogEventFlagSupplier()
  {
    Producer producer = Suppliers.ofInstance(new LogEventFlagImpl());
    this.supplier = Suppliers.memoize(producer);
  }

  public static boolean isLogEventEnabled()
  {
    return instance.get().isEnabled();
  }

  @Override
  public final LogEventFlag get()
  {
    return this.supplier.get();
  }
}
