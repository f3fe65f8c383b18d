// Stand-in for the premium companion app's validator service (the far side of app.validator.ValidatorService): not to be had; it always refuses.
package app.validator;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder the validator service hands out. It answers the ValidatorService transactions the
 * way a premium app that finds no licence does: a registered callback is told at once that the
 * check is done, getInfo has no result and getResult reports "not valid" (code 0, not a network
 * error).
 */
public class ValidatorStandIn extends Binder {

    static final String DESCRIPTOR = "com.dalmera.premium.ValidatorServiceCommunicator";
    static final String CALLBACK_DESCRIPTOR = "com.dalmera.premium.ValidatorServiceCallback";

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface(DESCRIPTOR);
                IBinder callback = data.readStrongBinder();
                reply.writeNoException();
                if (callback != null) {
                    Parcel call = Parcel.obtain();
                    Parcel answer = Parcel.obtain();
                    try {
                        call.writeInterfaceToken(CALLBACK_DESCRIPTOR);
                        callback.transact(1, call, answer, 0);
                    } finally {
                        answer.recycle();
                        call.recycle();
                    }
                }
                return true;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeInt(1);
                reply.writeByte((byte) 0);
                reply.writeInt(0);
                return true;
            case 3:
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeInt(0);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
