/*
 * A client-side proxy that sends onAppEvent over a binder as a one-way transaction with code 2, so
 * the call does not wait for the remote side.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

public final class SkuListenerProxy extends RemoteInterfaceBase implements AdEventListener3 {
    SkuListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdSkuListener");
    }

    @Override
    public final void onAppEvent(RewardItem namedEntry, String powderprice, String wasprice) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // The parcel holds the interface, then powderprice, then wasprice; the receiving side must
        // read them in that order.
        ParcelUtils.writeStrongInterface(obtainRequestParcel, namedEntry);
        obtainRequestParcel.writeString(powderprice);
        obtainRequestParcel.writeString(wasprice);
        transactOneway(2, obtainRequestParcel);
    }
}
