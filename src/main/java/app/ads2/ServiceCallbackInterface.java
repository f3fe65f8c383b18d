/*
 * Binder interface with two callbacks: one delivers an IAdManager on success, the other an integer
 * error code.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceCallbackInterface extends IInterface {
    void onResultReceived(IAdManager adManager) throws RemoteException;

    void onErrorReceived(int errorCode) throws RemoteException;
}
