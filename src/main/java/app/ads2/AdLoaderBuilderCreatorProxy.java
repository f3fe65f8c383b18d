/*
 * Client-side Binder proxy that sends a single transaction to a remote IAdLoaderBuilderCreator and
 * returns the binder it replies with.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class AdLoaderBuilderCreatorProxy extends RemoteInterfaceBase implements ServiceBinder {
    AdLoaderBuilderCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
    }

    @Override
    public final IBinder getBinder(IObjectWrapper remote, String adUnitID, IAdStorage adStorage, int maxAdContentVersion) {
        // Parcel data is positional, so the write order (wrapper, ad unit ID, storage interface,
        // version) must match what the receiving side reads.
        Parcel parcel = obtainRequestParcel();
        ParcelUtils.writeInterface(parcel, remote);
        parcel.writeString(adUnitID);
        ParcelUtils.writeInterface(parcel, adStorage);
        parcel.writeInt(maxAdContentVersion);
        // Transaction code 1 selects the remote call.
        Parcel reply = transactForReply(1, parcel);
        IBinder result = reply.readStrongBinder();
        // The reply is recycled only after the binder has been read out of it.
        reply.recycle();
        return result;
    }
}
