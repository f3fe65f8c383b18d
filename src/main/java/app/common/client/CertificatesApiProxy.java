/*
 * Client side of the certificates interface, which sends one verification request and reads back a
 * boolean.
 */
package app.common.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ads2.ParcelUtils;
import app.ipc.secondary.ReplyingRemoteProxy;
import app.security.cert.CertificateQuery;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class CertificatesApiProxy extends ReplyingRemoteProxy implements CertificatesApiInterface {
    CertificatesApiProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }

    @Override
    public final boolean verifyCertificate(CertificateQuery certificateQuery, IObjectWrapper objectWrapper) throws RemoteException {
        Parcel data = newRequestParcel();
        // The query is written before the wrapped object, and the receiving side must read them in
        // this same order.
        ParcelUtils.writeParcelable(data, certificateQuery);
        ParcelUtils.writeStrongInterface(data, objectWrapper);
        // Transaction code 5 is used, and the boolean is read before the reply is recycled.
        Parcel reply = transactForReply(5, data);
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
