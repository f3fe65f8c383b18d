/*
 * Supplies asInterface for the certificates interface. It returns null for a null binder, the
 * local implementation when one is registered in this process, and otherwise a
 * CertificatesApiProxy over the binder.
 */
package app.common.client;

import android.os.IBinder;
import android.os.IInterface;

import app.ipc.secondary.ReplyingRemoteStub;

public abstract class CertificatesApiStub extends ReplyingRemoteStub implements CertificatesApiInterface {
    public static CertificatesApiInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGoogleCertificatesApi");
        return localInterface instanceof CertificatesApiInterface ? (CertificatesApiInterface) localInterface : new CertificatesApiProxy(iBinder);
    }

    protected CertificatesApiStub() {
        super(null);
    }
}
