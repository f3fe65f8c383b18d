/*
 * Binder interface with one call that sends a wrapped object, an IAdStorage and an int, and
 * returns an IBinder.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface SignalsRequestService extends IInterface {
  IBinder requestSignals(IObjectWrapper objectWrapper, IAdStorage iAdStorage, int i);
}
