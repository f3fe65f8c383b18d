package app.common.client;

import android.os.IInterface;
import android.os.RemoteException;

import app.security.cert.CertificateQuery;
import app.common.wrapper.ObjectWrapper;

/**
 * IGoogleCertificatesApi contract. The proxy sends verifyCertificate as transaction 5.
 */
public interface CertificatesApiInterface extends IInterface {
    boolean verifyCertificate(CertificateQuery certificateQuery, ObjectWrapper objectWrapper) throws RemoteException;
}
