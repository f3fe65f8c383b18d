package app.ads2;

import android.os.IBinder;
import android.os.IInterface;

import wrapper.WrappedObject;

public interface SignalBinderInterface extends IInterface {
    /**
     * Returns a binder for the wrapped object and the int argument.
     */
    IBinder getBinder(WrappedObject obj, int i);
}
