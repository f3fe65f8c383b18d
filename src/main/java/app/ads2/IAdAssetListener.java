/*
 * Binder callback with two outcomes: a file descriptor for a ready asset, or an error parcel.
 */
package app.ads2;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface IAdAssetListener extends IInterface {
    void onAssetReady(ParcelFileDescriptor assetFd) throws RemoteException;

    void onAssetData(ParcelableError error) throws RemoteException;
}
