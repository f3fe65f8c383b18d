package app.ads2;

import android.os.IBinder;
import android.os.IInterface;

import app.dynamic.ObjectWrapper;

/**
 * Takes a wrapped object and returns an IBinder for it.
 */
public interface ChannelInterface extends IInterface {
  IBinder getBinder(ObjectWrapper objectWrapper);
}
