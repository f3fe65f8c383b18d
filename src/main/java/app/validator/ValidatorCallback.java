/*
 * Defines a one-method callback that another process can call over Binder, and a Stub base class
 * that receives that call. Implementers extend Stub and put their work in onValidated.
 */
package app.validator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ValidatorCallback extends IInterface {

    void onValidated() throws RemoteException;

    public static abstract class Stub extends Binder implements ValidatorCallback {

        public Stub() {
            // Registers this object under the descriptor string, so a local lookup by that name
            // returns it directly.
            attachInterface(this, "com.dalmera.premium.ValidatorServiceCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                // Checks that the caller wrote the same descriptor token before the callback runs.
                data.enforceInterface("com.dalmera.premium.ValidatorServiceCallback");
                onValidated();
                reply.writeNoException();
                return true;
            } else if (code == 1598968902) {
                // Interface descriptor query
                reply.writeString("com.dalmera.premium.ValidatorServiceCallback");
                return true;
            } else {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
