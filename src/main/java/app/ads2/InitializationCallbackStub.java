/*
 * Receiving side of the initialization callback. asInterface wraps a binder, preferring a
 * same-process object. dispatchTransaction turns incoming code 1 into an onAdInfoList call on the
 * subclass.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class InitializationCallbackStub extends BaseStub implements AdInfoListListener {
    public InitializationCallbackStub() {
        super("com.google.android.gms.ads.internal.initialization.IInitializationCallback");
    }

    /**
     * A null binder gives null. A local implementation is returned as is. Anything else gets an
     * InitializationCallbackProxy.
     */
    public static AdInfoListListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.initialization.IInitializationCallback");
        if (queryLocalInterface instanceof AdInfoListListener) {
            return (AdInfoListListener) queryLocalInterface;
        }
        return new InitializationCallbackProxy(iBinder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only code 1 is handled. Every other code returns false, and neither the data nor the
        // reply is touched.
        if (code != 1) {
            return false;
        }
        // The list is rebuilt element by element with AdapterStatusParcel.CREATOR. The reply gets
        // a no-exception header before true is returned.
        onAdInfoList(data.createTypedArrayList(AdapterStatusParcel.CREATOR));
        reply.writeNoException();
        return true;
    }
}
