/*
 * Receiving side of the assets cache callback: dispatchTransaction unpacks incoming calls and
 * hands them to onAssetsReceived, which subclasses such as HttpAssetsCallbackAdapter implement.
 */
package app.ads2;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class HttpAssetsCacheCallbackStub extends BaseStub implements IHttpAssetsCacheCallback
{
  public HttpAssetsCacheCallbackStub()
  {
    super("com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheCallback");
  }

  @Override
  protected final boolean dispatchTransaction(int paramInt1, Parcel paramParcel, Parcel paramParcel1, int paramInt2) throws RemoteException
  {
    // Code 1 carries one optional ParcelFileDescriptor. Any other code returns false, reporting it
    // as not handled here.
    if (paramInt1 == 1)
    {
      onAssetsReceived(ParcelUtils.readParcelable(paramParcel, ParcelFileDescriptor.CREATOR));
      return true;
    }
    return false;
  }
}
