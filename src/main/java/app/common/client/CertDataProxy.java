/*
 * Client side of the certificate-data interface. Each call sends a fresh request parcel with no
 * arguments under a transaction code and decodes the reply.
 */
package app.common.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.secondary.ReplyingRemoteProxy;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class CertDataProxy extends ReplyingRemoteProxy implements CertDataInterface {
    CertDataProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final IObjectWrapper getCertificate() throws RemoteException {
        // Codes 1 and 2 must match the codes that CertDataStub.handleTransaction dispatches on.
        // The binder read here is turned back into an IObjectWrapper.
        Parcel reply = transactForReply(1, newRequestParcel());
        IObjectWrapper object = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return object;
    }

    @Override
    public final int getFlags() throws RemoteException {
        Parcel reply = transactForReply(2, newRequestParcel());
        int i = reply.readInt();
        reply.recycle();
        return i;
    }
}
