package app.ads2;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;

/**
 * onAssetData carries an error parcel, not asset data.
 */
public interface IAdAssetListener extends IInterface {
    void onAssetReady(ParcelFileDescriptor assetFd);

    void onAssetData(ParcelableError error);
}
