package app.ads2;

import android.os.IBinder;

/**
 * Declares no calls of its own and only binds this descriptor to the base proxy.
 */
public final class RewardedVideoAdProxy extends RemoteInterfaceBase implements InstreamAdInterface {

    RewardedVideoAdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAd");
    }
}
