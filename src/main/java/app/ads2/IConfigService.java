package app.ads2;

import android.os.IInterface;

/**
 * Binder interface that hands out an {@link AdManagerInterface} and accepts a callback.
 */
public interface IConfigService extends IInterface {

  /**
   * Both methods are binder calls; the callback crosses the binder as an interface.
   */
  public AdManagerInterface getConfig();

  public void registerCallback(CallbackInterface2 callback);
}
