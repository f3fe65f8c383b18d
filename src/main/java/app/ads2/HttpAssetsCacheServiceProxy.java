/*
 * Client-side proxy for the assets cache service. It writes the request and a callback binder into
 * one parcel and sends them under code 2.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class HttpAssetsCacheServiceProxy extends RemoteInterfaceBase
  implements IHttpAssetsCacheService
{
  HttpAssetsCacheServiceProxy(IBinder paramIBinder)
  {
    super(paramIBinder, "com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService");
  }

  @Override
  public final void requestAssets(HttpAssetsRequest httpAssetsRequest, IHttpAssetsCacheCallback paramIHttpAssetsCacheCallback)
    throws RemoteException
  {
    Parcel parcel = obtainRequestParcel();
    ParcelUtils.writeParcelable(parcel, httpAssetsRequest);
    ParcelUtils.writeStrongInterface(parcel, paramIHttpAssetsCacheCallback);
    // No reply is read here. The result comes back later, when the remote side calls the callback
    // binder written just before.
    transactNoReply(2, parcel);
  }
}
