/*
 * Receiving side of the native callback. Code 1 passes a mapper built from a binder to setMapper.
 * Code 2 passes a string to setAdUnitId. Other codes return false.
 */
package app.ads2;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class NativeCallbackStub extends BaseStub implements UnifiedAdCallback {
    public NativeCallbackStub() {
        super("com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            // The incoming binder is wrapped with UnifiedNativeAdMapperStub.asInterface. It
            // becomes a local object or a proxy before reaching setMapper.
            setMapper(UnifiedNativeAdMapperStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        } else if (code != 2) {
            return false;
        } else {
            // The string is read and handed on as the single argument. Then a no-exception reply
            // is written.
            setAdUnitId(data.readString());
            reply.writeNoException();
            return true;
        }
    }
}
