/*
 * Client-side binder proxy that sends a create-ad-manager request and returns the binder from the
 * reply.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

final class AdManagerCreatorProxy extends RemoteInterfaceBase implements RemoteService {
    AdManagerCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdManagerCreator");
    }

    @Override
    public final IBinder createAdManager(IObjectWrapper objectWrapper, AdSize adSize, String str, IAdStorage adStorage, int i, int i2) {
        // The arguments are written in a fixed order, and the remote side must read them in that
        // same order.
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeInterface(request, objectWrapper);
        ParcelUtils.writeParcelable(request, adSize);
        request.writeString(str);
        ParcelUtils.writeInterface(request, adStorage);
        request.writeInt(i);
        request.writeInt(i2);
        // Sends the request as transaction code 2; the binder read from the reply stays usable
        // after the reply parcel is recycled.
        Parcel transactForReply = transactForReply(2, request);
        IBinder readStrongBinder = transactForReply.readStrongBinder();
        transactForReply.recycle();
        return readStrongBinder;
    }
}
