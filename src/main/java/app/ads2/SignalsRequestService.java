package app.ads2;

import android.os.IBinder;
import android.os.IInterface;

import app.dynamic.ObjectWrapper;

public interface SignalsRequestService extends IInterface {
  /**
   * Takes a wrapped object, a storage and an int, and returns an IBinder.
   */
  IBinder requestSignals(ObjectWrapper objectWrapper, IAdStorage iAdStorage, int i);
}
