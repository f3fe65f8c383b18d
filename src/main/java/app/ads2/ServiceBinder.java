package app.ads2;

import android.os.IBinder;
import android.os.IInterface;

import app.wrapper.ObjectWrapper;

/**
 * Binder interface that returns an IBinder for a wrapped object, a name and ad storage.
 */
public interface ServiceBinder extends IInterface {
    IBinder getBinder(ObjectWrapper objectWrapper, String str, IAdStorage iAdStorage, int flags);
}
