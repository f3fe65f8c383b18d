/*
 * Forwards each IAdCallback call across a Binder to a remote object, using the interface
 * descriptor passed to the base class. Every method obtains a request parcel, writes its arguments
 * in parameter order and sends it as a one-way transaction with a fixed code. Calls therefore
 * return without waiting, and nothing is read back.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class ClearcutProxy extends RemoteInterfaceBase implements IAdCallback {
    ClearcutProxy(final IBinder remote) {
        super(remote, "com.google.android.gms.ads.clearcut.IClearcut");
    }

    @Override
    public final void onDataReceived(final byte[] initializationData) {
        final Parcel requestParcel = obtainRequestParcel();
        requestParcel.writeByteArray(initializationData);
        // The receiver must read the arguments in the same order under the same code. The codes
        // used here run from 2 to 8, each used by exactly one method.
        transactOneway(5, requestParcel);
    }

    @Override
    public final void onErrorCode(final int init) {
        final Parcel requestParcel = obtainRequestParcel();
        requestParcel.writeInt(init);
        transactOneway(7, requestParcel);
    }

    @Override
    public final void onSizes(final int[] initializationData) {
        final Parcel requestParcel = obtainRequestParcel();
        requestParcel.writeIntArray(initializationData);
        transactOneway(4, requestParcel);
    }

    @Override
    public final void onReady() {
        // No arguments are written. The parcel holds only what obtainRequestParcel put into it.
        transactOneway(3, obtainRequestParcel());
    }

    @Override
    public final void onEvent(final IObjectWrapper event,
                              final String initializationData,
                              final String s) {
        final Parcel requestParcel = obtainRequestParcel();
        // The wrapper goes before the two strings, so the remote side must read it first.
        ParcelUtils.writeObjectWrapper(requestParcel, event);
        requestParcel.writeString(initializationData);
        requestParcel.writeString(s);
        transactOneway(8, requestParcel);
    }

    @Override
    public final void onStatus(final int init) {
        final Parcel requestParcel = obtainRequestParcel();
        requestParcel.writeInt(init);
        transactOneway(6, requestParcel);
    }

    @Override
    public final void onLog(final IObjectWrapper initializationData,
                            final String s) {
        final Parcel requestParcel = obtainRequestParcel();
        ParcelUtils.writeObjectWrapper(requestParcel, initializationData);
        requestParcel.writeString(s);
        transactOneway(2, requestParcel);
    }
}
