/*
 * Declares one binder call that checks a CertificateQuery together with a wrapped object and
 * reports the outcome as a boolean.
 */
package app.common.client;

import android.os.IInterface;
import android.os.RemoteException;

import app.security.cert.CertificateQuery;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface CertificatesApiInterface extends IInterface {
    boolean verifyCertificate(CertificateQuery certificateQuery, IObjectWrapper objectWrapper) throws RemoteException;
}
