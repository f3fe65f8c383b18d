/*
 * Binder stub for the IAppEventListener interface. asInterface turns an IBinder into an
 * AppEventReceiver, using the local object when it implements that interface and wrapping the
 * binder in a proxy otherwise. dispatchTransaction unpacks transaction code 1 into an onAppEvent
 * call with two strings.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class AppEventListenerStub extends BaseStub
        implements AppEventReceiver {

    public AppEventListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAppEventListener");
    }

    public static AppEventReceiver asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterface = iBinder
                .queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
        if (iInterface instanceof AppEventReceiver) {
            return (AppEventReceiver) iInterface;
        }
        return new AppEventListenerProxy(iBinder);
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Any other transaction code returns false, reporting it as not handled here.
        if (i != 1) {
            return false;
        }
        // The two strings are read in the order the sender wrote them; swapping these reads would
        // swap the onAppEvent arguments.
        String readString = parcel.readString();
        String readString2 = parcel.readString();
        onAppEvent(readString, readString2);
        parcel2.writeNoException();
        return true;
    }
}
