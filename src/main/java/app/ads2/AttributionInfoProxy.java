/*
 * Client proxy for the attribution-info binder interface. Each call sends a request parcel under a
 * fixed transaction code, reads the reply and recycles it.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class AttributionInfoProxy extends RemoteInterfaceBase implements AttributionInfo {
    AttributionInfoProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
    }

    @Override // app.ads2.AttributionInfo
    public final String getText() {
        // Transaction code 2 returns the text as one string read from the reply.
        Parcel transactForReply = transactForReply(2, obtainRequestParcel());
        String readString = transactForReply.readString();
        transactForReply.recycle();
        return readString;
    }

    @Override // app.ads2.AttributionInfo
    public final List<NativeAdImage> getImages() {
        // Transaction code 3 returns the image list, read out before the reply parcel is recycled.
        Parcel transactForReply = transactForReply(3, obtainRequestParcel());
        ArrayList list = ParcelUtils.readArrayList(transactForReply);
        transactForReply.recycle();
        return list;
    }
}
