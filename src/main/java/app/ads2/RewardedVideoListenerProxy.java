/*
 * Sends rewarded video listener events to a remote binder as one-way transactions on the named
 * listener interface. Each event starts from a fresh request parcel and uses its own transaction
 * code. Only the reward and failure events add a payload.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardedVideoListenerProxy extends RemoteInterfaceBase implements RewardedVideoListener {
    RewardedVideoListenerProxy(IBinder iBinder) {
        // This descriptor must match the one the receiving stub checks, or the calls are rejected.
        super(iBinder, "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener");
    }

    @Override
    public final void onCompleted() {
        // Codes are fixed per event: 1 loaded, 2 opened, 3 started, 4 closed, 5 rewarded, 6 left
        // application, 7 failed to load, 8 completed; they must match the receiving side.
        transactOneway(8, obtainRequestParcel());
    }

    @Override
    public final void onStarted() {
        transactOneway(3, obtainRequestParcel());
    }

    @Override
    public final void onOpened() {
        transactOneway(2, obtainRequestParcel());
    }

    @Override
    public final void onLoaded() {
        transactOneway(1, obtainRequestParcel());
    }

    @Override
    public final void onClosed() {
        transactOneway(4, obtainRequestParcel());
    }

    @Override
    public final void onLeftApplication() {
        transactOneway(6, obtainRequestParcel());
    }

    @Override
    public final void onRewarded(RewardItem rewardItem) {
        Parcel request = obtainRequestParcel();
        // The reward item is written after the request header, as the binder the stub reads.
        ParcelUtils.writeStrongInterface(request, rewardItem);
        transactOneway(5, request);
    }

    @Override
    public final void onFailedToLoad(int code) {
        Parcel request = obtainRequestParcel();
        // The error code is written as one int after the header.
        request.writeInt(code);
        transactOneway(7, request);
    }


}
