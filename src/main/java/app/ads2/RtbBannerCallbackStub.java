/*
 * Receives the remote banner callback and turns each incoming transaction into a call to onSuccess
 * or onFailure, which subclasses implement; the descriptor passed to the base constructor names
 * the interface the caller targets.
 */
package app.ads2;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.BaseStub;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class RtbBannerCallbackStub extends BaseStub implements RtbBannerCallback {
    public RtbBannerCallbackStub() {
        super("com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
    }

    // Dispatches incoming transactions: 1 delivers a wrapped object, 2 delivers a message string.
    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel parcel2, int flags) throws RemoteException {
        switch (code) {
            case 1:
                onSuccess(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                // Writing no exception tells the caller the call completed; any other code returns
                // false, marking it as not handled here.
                parcel2.writeNoException();
                return true;
            case 2:
                onFailure(data.readString());
                parcel2.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
