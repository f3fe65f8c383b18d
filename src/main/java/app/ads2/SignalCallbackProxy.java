/*
 * Binder proxy that writes each callback's arguments into a request parcel and sends it to the
 * remote ISignalCallback interface under a fixed transaction code per method.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class SignalCallbackProxy extends RemoteInterfaceBase implements CallbackInterface {
    SignalCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.signals.ISignalCallback");
    }

    @Override
    public final void onEvent(String str) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        // Code 2 selects onEvent on the receiving side; codes 1, 2 and 3 must stay paired with
        // onNamedEvent, onEvent and onEventWithBundle as the receiver expects.
        transactOneway(2, obtainRequestParcel);
    }

    @Override
    public final void onNamedEvent(String str, String str2) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // Strings go in argument order, and the receiver must read them back in that same order.
        obtainRequestParcel.writeString(str);
        obtainRequestParcel.writeString(str2);
        transactOneway(1, obtainRequestParcel);
    }

    @Override
    public final void onEventWithBundle(String str, String str2, Bundle bundle) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        obtainRequestParcel.writeString(str2);
        ParcelUtils.writeParcelable(obtainRequestParcel, bundle);
        transactOneway(3, obtainRequestParcel);
    }
}
