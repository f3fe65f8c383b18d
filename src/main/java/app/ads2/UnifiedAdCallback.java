/*
 * Binder interface with two remote setters, one for an ad unit id and one for a
 * UnifiedNativeAdMapper, each able to throw RemoteException.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

public interface UnifiedAdCallback extends IInterface {
    void setAdUnitId(String adUnitId) throws RemoteException;

    void setMapper(UnifiedNativeAdMapper mapper) throws RemoteException;
}
