// Stand-in for the ad SDK's ad request service interface: the service
// in Play services that AdRequestClient binds to, which answers an ad request or a signals request
// through the listener's file descriptor.
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAdRequestService extends IInterface {
    void requestAd(AdResponseParcel request, IAdAssetListener listener) throws RemoteException;

    void requestSignals(AdResponseParcel request, IAdAssetListener listener) throws RemoteException;
}
