/*
 * Binder stub base for a paid-event listener interface. asInterface turns an IBinder into an
 * AdListenerBinder. It returns the local object when the binder lives in this process and a
 * PaidEventListenerProxy otherwise. An incoming transaction with code 1 reads a ClickEvent and
 * passes it to setListener.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class PaidEventListenerStub extends BaseStub implements AdListenerBinder {
    public PaidEventListenerStub() {
        super("com.google.android.gms.ads.internal.client.IOnPaidEventListener");
    }

    public static AdListenerBinder asInterface(IBinder iBinder) {
        // A null binder maps to a null listener rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOnPaidEventListener");
        if (queryLocalInterface instanceof AdListenerBinder) {
            return (AdListenerBinder) queryLocalInterface;
        }
        return new PaidEventListenerProxy(iBinder);
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i == 1) {
            setListener(ParcelUtils.readParcelable(parcel, ClickEvent.CREATOR));
            // The no-exception marker tells the caller the call succeeded before the reply is
            // read.
            parcel2.writeNoException();
            return true;
        }
        // Any other code reports the transaction as not handled here.
        return false;
    }
}
