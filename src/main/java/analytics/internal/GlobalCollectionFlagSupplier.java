package analytics.internal;

import com.google.android.gms.internal.measurement.oOO00O_2;

/**
 * Shared access point for the global-collection flag.
 */
public final class GlobalCollectionFlagSupplier
  implements Producer<GlobalCollectionFlag>
{
  private static final GlobalCollectionFlagSupplier instance = new GlobalCollectionFlagSupplier();
  private final Producer<GlobalCollectionFlag> supplier;

  public GlobalCollectionFlagSupplier()
  {
    Producer producer = oOO00O_2.OooO0O0(new GlobalCollectionFlagImpl());
    this.supplier = oOO00O_2.OooO00o(producer);
  }

  /**
   * Reads the flag through the shared instance on each call.
   */
  public static boolean isGlobalCollectionEnabled()
  {
    return instance.get().isEnabled();
  }

  @Override
  public final GlobalCollectionFlag get()
  {
    return this.supplier.get();
  }
}
