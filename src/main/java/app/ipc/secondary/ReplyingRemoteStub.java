/*
 * Base binder stub whose onTransact passes system transaction codes above LAST_CALL_TRANSACTION to
 * Binder. For all other codes, it first enforces the interface token attached in the constructor,
 * then hands the call to handleTransaction.
 */
package app.ipc.secondary;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ReplyingRemoteStub extends Binder implements IInterface {

    protected ReplyingRemoteStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }


    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            data.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        if (handled) return true;
        return handleTransaction(code, data, reply, flags);
    }

    /**
     * The default returns false, which reports every application code as unhandled until a
     * subclass overrides it.
     */
    protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException { return false; }

}
