/*
 * Server side of the certificate-data interface. asInterface picks a local implementation or a
 * CertDataProxy, and handleTransaction maps code 1 to getCertificate and code 2 to getFlags,
 * writing each result into the reply.
 */
package app.common.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import app.ads2.ParcelUtils;
import app.ipc.secondary.ReplyingRemoteStub;

public abstract class CertDataStub extends ReplyingRemoteStub implements CertDataInterface {
    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    public static CertDataInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        return localInterface instanceof CertDataInterface ? (CertDataInterface) localInterface : new CertDataProxy(iBinder);
    }

    @Override
    protected final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            IObjectWrapper certificate = getCertificate();
            // The no-exception marker is written before the result, matching the order in which a
            // binder reply is read.
            parcel2.writeNoException();
            ParcelUtils.writeStrongInterface(parcel2, certificate);
        } else {
            if (i != 2) {
                // Any other code returns false, which reports the transaction as not handled here.
                return false;
            }
            int flags = getFlags();
            parcel2.writeNoException();
            parcel2.writeInt(flags);
        }
        return true;
    }
}
