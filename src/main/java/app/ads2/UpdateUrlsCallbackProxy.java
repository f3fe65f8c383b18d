/*
 * One-way binder proxy for the named URL callback interface. setClickUrl writes the string under
 * code 2, and setImpressionUris writes a typed Uri list under code 1. Neither call waits for a
 * reply.
 */
package app.ads2;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

public final class UpdateUrlsCallbackProxy extends RemoteInterfaceBase implements AdUrlListener {
    UpdateUrlsCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.query.IUpdateUrlsCallback");
    }

    @Override
    public final void setClickUrl(String str) {
        Parcel requestParcel = obtainRequestParcel();
        requestParcel.writeString(str);
        transactOneway(2, requestParcel);
    }

    @Override
    public final void setImpressionUris(List<Uri> list) {
        Parcel requestParcel = obtainRequestParcel();
        requestParcel.writeTypedList(list);
        transactOneway(1, requestParcel);
    }
}
