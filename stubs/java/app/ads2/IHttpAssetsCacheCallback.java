package app.ads2;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

// Stand-in for the ad SDK's HTTP assets cache callback interface: handed the file descriptor the cache service answers with.
public interface IHttpAssetsCacheCallback extends IInterface {
    void onAssetsReceived(ParcelFileDescriptor assets) throws RemoteException;
}
