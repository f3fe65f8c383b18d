package app.ipc.primary;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for binder stubs.
 *
 * <p>Codes above {@link IBinder#LAST_CALL_TRANSACTION} go to
 * {@link Binder} first; all other calls have their interface token
 * checked before being handed to {@link #handleTransaction}.
 *
 * @see RemoteProxy the proxy counterpart of this stub
 */
public class RemoteStub extends Binder implements IInterface {

    /**
     * attachInterface registers this object under the descriptor, so a same-process
     * queryLocalInterface returns it directly.
     */
    protected RemoteStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() { return this; }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean handled;
        // Codes above LAST_CALL_TRANSACTION are system codes, which Binder handles. Unhandled ones
        // still reach handleTransaction, skipping the token check.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // A request whose token does not match the descriptor fails here, before any handler
            // runs.
            data.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        if (handled) return true;
        return handleTransaction(code, data, reply, flags);
    }

    protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }
}
