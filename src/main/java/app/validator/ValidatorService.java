/*
 * Binder interface for querying a validation service. asInterface wraps a binder, returning the
 * local object when it lives in this process and a Proxy otherwise. Each Proxy method writes the
 * interface token, sends a numbered transaction, rethrows any remote exception and then reads the
 * reply. Transaction 1 registers a callback, 2 fetches a ValidationResult and 3 fetches a
 * VerificationResult.
 */
package app.validator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import verification.VerificationResult;

public interface ValidatorService extends IInterface {

    ValidationResult getResult() throws RemoteException;

    VerificationResult getInfo() throws RemoteException;

    void registerCallback(ValidatorCallback cb) throws RemoteException;

    public static abstract class Stub extends Binder implements ValidatorService {

        public static ValidatorService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface("com.dalmera.premium.ValidatorServiceCommunicator");
            // queryLocalInterface returns an object only when the binder is in this process and
            // registered under this descriptor. Otherwise calls must go through the Proxy.
            if (iin == null || !(iin instanceof ValidatorService)) {
                return new Proxy(iBinder);
            }
            return (ValidatorService) iin;
        }

        private static class Proxy implements ValidatorService {

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public ValidationResult getResult() throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    mData.writeInterfaceToken("com.dalmera.premium.ValidatorServiceCommunicator");
                    remote.transact(2, mData, mReply, 0);
                    mReply.readException();
                    // The reply carries a non-zero int before a parcelled result and zero when the
                    // service returned null, so the marker is read first.
                    return mReply.readInt() != 0 ? ValidationResult.CREATOR.createFromParcel(mReply) : null;
                } finally {
                    // Both parcels come from a shared pool and are given back in finally, even
                    // when transact or readException throws.
                    mReply.recycle();
                    mData.recycle();
                }
            }

            @Override
            public VerificationResult getInfo() throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    mData.writeInterfaceToken("com.dalmera.premium.ValidatorServiceCommunicator");
                    remote.transact(3, mData, mReply, 0);
                    mReply.readException();
                    return mReply.readInt() != 0 ? VerificationResult.CREATOR.createFromParcel(mReply) : null;
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }

            @Override
            public void registerCallback(ValidatorCallback cb) throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    mData.writeInterfaceToken("com.dalmera.premium.ValidatorServiceCommunicator");
                    // A null callback is sent as a null binder instead of failing on the client
                    // side.
                    mData.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    remote.transact(1, mData, mReply, 0);
                    mReply.readException();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }
        }
    }
}
