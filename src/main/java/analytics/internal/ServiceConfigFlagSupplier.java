package analytics.internal;

import com.google.android.gms.internal.measurement.oOO00O_2;

/**
 * Shared access point for the service-config flag.
 */
public final class ServiceConfigFlagSupplier
  implements Producer<ServiceConfigFlag>
{
  private static final ServiceConfigFlagSupplier instance = new ServiceConfigFlagSupplier();
  private final Producer<ServiceConfigFlag> supplier;

  public ServiceConfigFlagSupplier()
  {
    Producer producer = oOO00O_2.OooO0O0(new ServiceConfigFlagImpl());
    this.supplier = oOO00O_2.OooO00o(producer);
  }

  /**
   * The result of alwaysEnabled is discarded; this always returns true.
   */
  public static boolean checkServiceConfigFix()
  {
    instance.get().alwaysEnabled();
    return true;
  }

  /**
   * Reads the flag each time it is called.
   */
  public static boolean isServiceConfigFixEnabled()
  {
    return instance.get().isEnabled();
  }

  @Override
  public final ServiceConfigFlag get()
  {
    return this.supplier.get();
  }
}
