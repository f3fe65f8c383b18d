package analytics.internal;

import com.google.android.gms.internal.measurement.oOO00O_2;

/**
 * Shared access point for the log-event flag.
 */
public final class LogEventFlagSupplier
  implements Producer<LogEventFlag>
{
  private static final LogEventFlagSupplier instance = new LogEventFlagSupplier();
  private final Producer<LogEventFlag> supplier;

  public LogEventFlagSupplier()
  {
    Producer producer = oOO00O_2.OooO0O0(new LogEventFlagImpl());
    this.supplier = oOO00O_2.OooO00o(producer);
  }

  /**
   * Reads through the shared instance on every call, so nothing is cached here.
   */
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
