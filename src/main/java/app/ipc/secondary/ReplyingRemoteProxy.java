package app.ipc.secondary;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/// Base binder proxy whose transact helper hands the reply Parcel back to
/// the caller, who must recycle it.
public class ReplyingRemoteProxy implements IInterface {


    private final IBinder binder;
    private final String  descriptor;

    protected ReplyingRemoteProxy(IBinder binder, String descriptor) {
        this.binder     = binder;
        this.descriptor= descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }


    /**
     * The request parcel is always recycled. On success the caller owns the reply and must recycle
     * it. On a RuntimeException or RemoteException the reply is recycled before the exception
     * propagates.
     */
    protected final Parcel transactForReply(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    /**
     * The descriptor token goes first because the stub checks it before reading arguments.
     */
    protected final Parcel newRequestParcel() {
        Parcel p = Parcel.obtain();
        p.writeInterfaceToken(descriptor);
        return p;
    }

}
