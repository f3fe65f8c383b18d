/*
 * Binder interface whose one call takes a wrapped object, a string, an IAdStorage and int flags
 * and returns an IBinder.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface ServiceBinder extends IInterface {
    IBinder getBinder(IObjectWrapper objectWrapper, String str, IAdStorage iAdStorage, int flags);
}
