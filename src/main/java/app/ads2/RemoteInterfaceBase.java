/*
 * Base for binder client proxies: subclasses build a request with obtainRequestParcel, which
 * writes the interface descriptor first, then send it through one of the transact methods.
 * transactForReply returns the reply for the caller to read and recycle, transactOneway waits for
 * the call and checks for a remote exception but discards the reply, and transactNoReply sends
 * one-way with flag 1 and no reply parcel. Every transact method recycles the argument parcel, so
 * it must not be reused afterwards.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceBase implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected RemoteInterfaceBase(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel transactForReply(int code, Parcel args) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.binder.transact(code, args, reply, 0);
                // readException rethrows any exception the remote side wrote into the reply.
                reply.readException();
            } catch (RuntimeException e) {
                // The reply is recycled here only on failure, since it is not returned then.
                reply.recycle();
                throw e;
            } finally {
                args.recycle();
            }
            return reply;
        } catch (Throwable thr) {
            throw sneakyThrow(thr);
        }
    }

    protected final void transactOneway(int code, Parcel args) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.binder.transact(code, args, reply, 0);
                reply.readException();
            } finally {
                args.recycle();
                reply.recycle();
            }
        } catch (Throwable thr) {
            throw sneakyThrow(thr);
        }
    }

    protected final void transactNoReply(int code, Parcel args) throws RemoteException {
        try {
            this.binder.transact(code, args, null, 1);
        } finally {
            args.recycle();
        }
    }

    protected final Parcel obtainRequestParcel() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(this.descriptor);
        return request;
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
