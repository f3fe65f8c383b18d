package app.ipc.primary;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for binder proxies.
 *
 * <p>Writes the interface token into request parcels and sends
 * transactions whose reply is checked for an exception and then
 * discarded.
 *
 * @see RemoteStub the stub counterpart hosted inside the remote process
 */
public class RemoteProxy implements IInterface {

    private final IBinder binder;
    private final String  descriptor;

    protected RemoteProxy(IBinder binder, String descriptor) {
        this.binder     = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() { return binder; }

    // ── protected: IBinder proxy helpers ─────────────────────────────────────

    protected final void transact(int code, Parcel data) throws RemoteException {
        // Both parcels are recycled in the finally block, so callers must not touch data after
        // this call. The reply is read only to rethrow a remote exception.
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * Every request starts with the descriptor token, which the stub checks with enforceInterface
     * before dispatching.
     */
    protected final Parcel newRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }
}
