/*
 * Binder interface for lookups by string key. Each call may throw RemoteException across the
 * process boundary.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAdStorage extends IInterface {
    AdLoaderInterface getAdEntry(String key) throws RemoteException;

    boolean hasAdEntry(String key) throws RemoteException;

    MediationAdapter getAdCache(String key) throws RemoteException;
}
