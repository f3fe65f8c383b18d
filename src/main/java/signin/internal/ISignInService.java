/*
 * Remote service entry that takes a SignInRequest and the ISignInCallbacks receiver; the call can
 * throw RemoteException.
 */
package signin.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface ISignInService extends IInterface {
    void initService(SignInRequest req, ISignInCallbacks cb) throws RemoteException;
}
