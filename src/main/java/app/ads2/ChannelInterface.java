/*
 * A binder interface whose single method takes a wrapped object and returns an IBinder.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface ChannelInterface extends IInterface {
  IBinder getBinder(IObjectWrapper objectWrapper);
}
