// Stand-in for the load callback of the ad SDK's rewarded video binder:
// as RewardedShimLoadCallback does for the rewarded ad, it keeps the loaded ad and lets it do its load step, or
// clears the held ad when the load fails.
package com.google.android.gms.internal.ads;

import app.ads2.AdLoadCallback;
import app.ads2.RewardedAdPresenter;

final class RewardedVideoShimLoadCallback implements AdLoadCallback<RewardedAdPresenter> {
    private final RewardedVideoAdShim owner;

    RewardedVideoShimLoadCallback(RewardedVideoAdShim owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded(RewardedAdPresenter ad) {
        synchronized (this.owner) {
            this.owner.loadedAd = ad;
            this.owner.loadedAd.execute();
        }
    }

    @Override
    public final void onAdFailed() {
        synchronized (this.owner) {
            this.owner.loadedAd = null;
        }
    }
}
