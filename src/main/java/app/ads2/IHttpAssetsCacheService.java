/*
 * Binder interface for requesting assets; the answer arrives later through the
 * IHttpAssetsCacheCallback passed in.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

public interface IHttpAssetsCacheService extends IInterface {
  void requestAssets(HttpAssetsRequest request, IHttpAssetsCacheCallback paramIHttpAssetsCacheCallback) throws RemoteException;
}
