/*
 * Server side of the custom-click binder interface: asInterface turns an IBinder into a
 * CustomClickListener, and dispatchTransaction decodes transaction 1 into an onCustomClick call
 * that subclasses implement.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class CustomClickListenerStub extends BaseStub implements CustomClickListener {

    public static CustomClickListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface yields the in-process implementation when caller and callee share a
        // process; otherwise calls go through a CustomClickListenerProxy over the binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
        return queryLocalInterface instanceof CustomClickListener ? (CustomClickListener) queryLocalInterface : new CustomClickListenerProxy(iBinder);
    }

    public CustomClickListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Only code 1 is handled; any other code returns false, marking it unhandled.
        if (i != 1) {
            return false;
        }
        // Arguments are read in the order the caller wrote them, the ad binder first and then the
        // string; a null binder passes a null ad.
        IBinder binder = parcel.readStrongBinder();
        CustomTemplateAd customTemplateAd;
        if (binder == null) {
            customTemplateAd = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
            customTemplateAd = queryLocalInterface instanceof CustomTemplateAd ? (CustomTemplateAd) queryLocalInterface : new CustomTemplateAdProxy(binder);
        }
        onCustomClick(customTemplateAd, parcel.readString());
        parcel2.writeNoException();
        return true;
    }
}
