/*
 * Client-side binder proxy that forwards lookups by name to the remote adapter creator, using
 * transaction codes 1, 2 and 3. Each call writes the name into a request parcel, sends it, reads
 * the reply and recycles the reply parcel before returning.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Binder proxy for the adapter creator interface.
 */
public final class AdapterCreatorProxy extends RemoteInterfaceBase implements IAdStorage {
    AdapterCreatorProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
    }

    @Override
    public final MediationAdapter getAdCache(String name) {
        Parcel data = this.obtainRequestParcel();
        data.writeString(name);
        Parcel reply = this.transactForReply(1, data);
        IBinder binder = reply.readStrongBinder();
        MediationAdapter cachedAd;
        // A null binder gives null. An implementation in the same process is found through
        // queryLocalInterface and used directly; otherwise the binder is wrapped in a proxy that
        // marshals the calls.
        if (binder == null) {
            cachedAd = null;
        } else {
            IInterface iface = binder.queryLocalInterface(
                    "com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
            cachedAd = iface instanceof MediationAdapter
                    ? (MediationAdapter) iface
                    : new MediationAdapterProxy(binder);
        }
        reply.recycle();
        return cachedAd;
    }

    @Override
    public final AdLoaderInterface getAdEntry(String name) {
        Parcel data = this.obtainRequestParcel();
        data.writeString(name);
        Parcel reply = this.transactForReply(3, data);
        AdLoaderInterface adEntry =
                RtbAdapterBase.asInterface(reply.readStrongBinder());
        reply.recycle();
        return adEntry;
    }

    @Override
    public final boolean hasAdEntry(String name) {
        Parcel data = this.obtainRequestParcel();
        data.writeString(name);
        Parcel reply = this.transactForReply(2, data);
        // The reply to code 2 is read as a boolean through ParcelUtils.
        boolean hasEntry = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return hasEntry;
    }
}
