package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Sends each listener event to the remote side as a one-way call, so the caller does not wait for
 * it.
 */
public final class RewardedVideoListenerProxy extends RemoteInterfaceBase implements RewardedVideoAdListener {
    RewardedVideoListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener");
    }

    @Override
    public final void onAdLeftApplication() {
        // Transaction codes must match the remote listener's numbering. Changing a code routes the
        // event to another method.
        transactOneway(8, obtainRequestParcel());
    }

    @Override
    public final void onAdClosed() {
        transactOneway(3, obtainRequestParcel());
    }

    @Override
    public final void onAdOpened() {
        transactOneway(2, obtainRequestParcel());
    }

    @Override
    public final void onAdLoaded() {
        transactOneway(1, obtainRequestParcel());
    }

    @Override
    public final void onAdFailedToLoad() {
        transactOneway(4, obtainRequestParcel());
    }

    @Override
    public final void onRewardedVideoStarted() {
        transactOneway(6, obtainRequestParcel());
    }

    @Override
    public final void onRewarded(RewardItem rewardItem) {
        Parcel request = obtainRequestParcel();
        // The reward item is written after the request header, as a typed parcelable.
        ParcelUtils.writeTyped(request, rewardItem);
        transactOneway(5, request);
    }

    @Override
    public final void onAdCompleted(int code) {
        Parcel request = obtainRequestParcel();
        // The completion code is written as one int after the header.
        request.writeInt(code);
        transactOneway(7, request);
    }


}
