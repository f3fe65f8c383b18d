/*
 * Sends rewarded-ad callbacks to a remote listener through a binder, each via transactOneway under
 * a fixed code: 1 opened, 2 closed, 3 reward, 4 error, 5 metadata change.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardedAdCallbackProxy extends RemoteInterfaceBase implements RewardedAdListener {
    RewardedAdCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCallback");
    }

    @Override
    public final void onAdOpened() {
        transactOneway(1, obtainRequestParcel());
    }

    @Override
    public final void onAdMetadataChanged(ParcelableAdInfo ouiParcel) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtils.writeParcelable(obtainRequestParcel, ouiParcel);
        // Arguments follow the request header in the parcel; codes and argument order must match
        // what the receiving stub reads.
        transactOneway(5, obtainRequestParcel);
    }

    @Override
    public final void onAdError(int errorCode) {
        Parcel parcel = obtainRequestParcel();
        parcel.writeInt(errorCode);
        transactOneway(4, parcel);
    }

    @Override
    public final void onAdClosed() {
        transactOneway(2, obtainRequestParcel());
    }

    @Override
    public final void onRewardReceived(RewardItem namedEntry) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(obtainRequestParcel, namedEntry);
        transactOneway(3, obtainRequestParcel);
    }
}
