/*
 * Receiving side of the adapter-initialization callback. asInterface turns a binder into a
 * callable object. dispatchTransaction turns incoming codes 2 and 3 into onSuccess and onError on
 * the subclass.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class AdapterInitCallbackStub extends BaseStub implements AdapterInitCallback {
    public AdapterInitCallbackStub() {
        super("com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
    }

    /**
     * A null binder gives null rather than a proxy.
     */
    public static AdapterInitCallback asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
        // When the binder lives in this process and already implements the interface, the local
        // object is returned, so calls skip parcel marshalling.
        if (queryLocalInterface instanceof AdapterInitCallback) {
            return (AdapterInitCallback) queryLocalInterface;
        }
        // Otherwise the binder is remote and calls go through a proxy that sends transactions.
        return new AdapterInitCallbackProxy(iBinder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Code 2 calls onSuccess and writes an empty no-exception reply. Codes other than 2 and 3
        // return false to report the transaction as unhandled.
        if (code == 2) {
            onSuccess();
            reply.writeNoException();
            return true;
        } else if (code != 3) {
            return false;
        } else {
            // Reads the one string the proxy wrote for code 3. It is null if the sender wrote
            // null.
            onError(data.readString());
            reply.writeNoException();
            return true;
        }
    }
}
