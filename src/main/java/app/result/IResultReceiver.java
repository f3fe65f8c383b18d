package app.result;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 用于跨进程回传结果的 Binder 接口。
 */
public interface IResultReceiver extends IInterface {
    static abstract class IResultReceiverStub extends Binder implements IResultReceiver {

        public IResultReceiverStub() {
            // Registering under the descriptor makes queryLocalInterface in the same process
            // return this object itself.
            this.attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        public static IResultReceiver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("android.support.v4.os.IResultReceiver");
            // In the same process the object is called directly. Otherwise calls go through the
            // proxy.
            if ((iin != null) && (iin instanceof IResultReceiver)) {
                return (IResultReceiver) iin;
            }
            return new IResultReceiverProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the standard descriptor query so callers can check which interface this
                // binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("android.support.v4.os.IResultReceiver");
                   return true;
                }
                case 1: {
                    // enforceInterface throws SecurityException when the token is not this
                    // descriptor.
                    data.enforceInterface("android.support.v4.os.IResultReceiver");
                    // The read order must mirror the writer: result code, then the Bundle presence
                    // flag, then the Bundle.
                    int _arg0 = data.readInt();
                    Bundle _arg1;
                    if ((data.readInt() != 0)) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.send(_arg0, _arg1);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class IResultReceiverProxy implements IResultReceiver {
            private IBinder remote;

            IResultReceiverProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so the proxy can be written into a parcel again.
                return remote;
            }

            @Override
            public void send(int resultCode, Bundle resultData) {
                // 代理端不发起远程调用
            }
        }
    }

    void send(int resultCode, Bundle resultData);
}
