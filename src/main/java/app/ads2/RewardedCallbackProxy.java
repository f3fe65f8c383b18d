/*
 * Binder client for the rewarded callback interface named in the constructor. notifyMessage sends
 * its string as transaction 3, and notifyComplete sends an empty request as transaction 2, both
 * through transactOneway.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardedCallbackProxy extends RemoteInterfaceBase implements AdServiceCallback {
    RewardedCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
    }

    @Override
    public final void notifyMessage(String str) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        transactOneway(3, obtainRequestParcel);
    }

    @Override
    public final void notifyComplete() {
        transactOneway(2, obtainRequestParcel());
    }
}
