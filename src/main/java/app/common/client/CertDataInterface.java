/*
 * Declares the binder contract for certificate data: a wrapped certificate object and an integer
 * flags value.
 */
package app.common.client;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface CertDataInterface extends IInterface {
    IObjectWrapper getCertificate() throws RemoteException;

    int getFlags() throws RemoteException;
}
