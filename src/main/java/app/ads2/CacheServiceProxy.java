/*
 * Client proxy for a remote cache service reached through an IBinder. createRequest writes the
 * CacheOffering into a request parcel, sends transaction code 1, reads a CacheResponse from the
 * reply parcel and recycles that reply before returning.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

public final class CacheServiceProxy extends RemoteInterfaceBase implements RemoteAdService {
    CacheServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.cache.ICacheService");
    }

    @Override
    public final CacheResponse createRequest(CacheOffering cacheOffering) {
        Parcel transactParcel = obtainRequestParcel();
        ParcelUtils.writeParcelable(transactParcel, cacheOffering);
        Parcel receivedParcel = transactForReply(1, transactParcel);
        CacheResponse cacheResponse = ParcelUtils.readParcelable(receivedParcel, CacheResponse.CREATOR);
        receivedParcel.recycle();
        return cacheResponse;
    }
}
