/*
 * Client-side binder proxy for the named GASS service interface. Each method writes its parcelable
 * argument into a request parcel and issues a transaction by code. getSignals uses code 3 and
 * fetchSignals uses code 1, and both read a typed reply. sendEvent uses code 2 one-way, so it gets
 * no reply.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

public final class GassServiceProxy extends RemoteInterfaceBase implements IGassService {
    GassServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.gass.internal.IGassService");
    }

    @Override
    public final ParcelableData getSignals(SignalRequest request) {
        Parcel requestParcel = obtainRequestParcel();
        ParcelUtils.writeParcelable(requestParcel, request);
        Parcel reply = transactForReply(3, requestParcel);
        ParcelableData response = ParcelUtils.readParcelable(reply, ParcelableData.CREATOR);
        // The reply is recycled only after the parcelable has been read from it.
        reply.recycle();
        return response;
    }

    @Override
    public final ProtoParcelable fetchSignals(StringPairParcel stringPairParcel) {
        Parcel requestParcel = obtainRequestParcel();
        ParcelUtils.writeParcelable(requestParcel, stringPairParcel);
        Parcel reply = transactForReply(1, requestParcel);
        ProtoParcelable response = ParcelUtils.readParcelable(reply, ProtoParcelable.CREATOR);
        reply.recycle();
        return response;
    }

    @Override
    public final void sendEvent(ByteArrayParcelable byteArrayParcelable) {
        Parcel requestParcel = obtainRequestParcel();
        ParcelUtils.writeParcelable(requestParcel, byteArrayParcelable);
        transactOneway(2, requestParcel);
    }
}
