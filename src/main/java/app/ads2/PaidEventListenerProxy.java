/*
 * Client-side binder proxy that sends paid-event data to a remote listener.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

public final class PaidEventListenerProxy extends RemoteInterfaceBase implements AdListenerBinder {
    PaidEventListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOnPaidEventListener");
    }

    @Override // app.ads2.AdListenerBinder
    public final void setListener(ClickEvent paidEventData) {
        Parcel parcel = obtainRequestParcel();
        ParcelUtils.writeParcelable(parcel, paidEventData);
        // Transaction code 1 is sent one-way, so the call returns without waiting for the remote
        // side or a reply.
        transactOneway(1, parcel);
    }
}
