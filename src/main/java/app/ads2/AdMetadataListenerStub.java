/*
 * Binder stub for the ad metadata listener interface. An incoming transaction with code 1 calls
 * onMetadataChanged and writes a no-exception reply, and any other code is declined. asInterface
 * turns an IBinder into the listener, preferring an in-process object and otherwise wrapping the
 * binder in AdMetadataListenerProxy.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class AdMetadataListenerStub extends BaseStub implements AdMetadataChangedListener {

    /**
     * Returns null for a null binder. A local object that implements the interface is returned
     * directly, so no proxy is created.
     */
    public static AdMetadataChangedListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdMetadataListener");
        if (queryLocalInterface instanceof AdMetadataChangedListener) {
            return (AdMetadataChangedListener) queryLocalInterface;
        }
        return new AdMetadataListenerProxy(iBinder);
    }

    public AdMetadataListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAdMetadataListener");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only code 1 is handled; any other code returns false so the transaction counts as
        // unrecognized.
        if (code != 1) {
            return false;
        }
        onMetadataChanged();
        reply.writeNoException();
        return true;
    }
}
