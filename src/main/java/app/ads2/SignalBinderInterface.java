/*
 * Binder interface with one method returning an IBinder for a wrapped object and an int.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface SignalBinderInterface extends IInterface {
    IBinder getBinder(IObjectWrapper obj, int i);
}
