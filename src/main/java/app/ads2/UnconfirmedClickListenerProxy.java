/*
 * Client proxy sending both callbacks through transactOneway: code 1 carries the click string,
 * code 2 carries no data, and neither reads a reply.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

public final class UnconfirmedClickListenerProxy
        extends RemoteInterfaceBase
        implements UnconfirmedClickListener {
    UnconfirmedClickListenerProxy(IBinder paramIBinder) {
        super(paramIBinder, "com.google.android.gms.ads.internal.formats.client.IUnconfirmedClickListener");
    }

    public final void onUnconfirmedClick(String paramString) {
        Parcel localParcel = obtainRequestParcel();
        localParcel.writeString(paramString);
        transactOneway(1, localParcel);
    }

    public final void onUnconfirmedClickCancelled() {
        transactOneway(2, obtainRequestParcel());
    }
}
