/*
 * Binder interface for receiving a list of adapter status parcels.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface AdInfoListListener extends IInterface {
    void onAdInfoList(List<AdapterStatusParcel> list) throws RemoteException;
}
