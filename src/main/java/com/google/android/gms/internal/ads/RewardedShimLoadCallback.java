package com.google.android.gms.internal.ads;

import app.ads2.AdLoadCallback;
import app.ads2.RewardedAdPresenter;

final class RewardedShimLoadCallback implements AdLoadCallback
{
    private final RewardedAdShim owner;

    RewardedShimLoadCallback(final RewardedAdShim owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded(final Object o) {
        final RewardedAdPresenter rewardedAd = (RewardedAdPresenter)o;
        // Locks the owner, the same monitor its synchronized methods use, so setting the ad and
        // execute do not interleave with load or show.
        synchronized (this.owner) {
            this.owner.loadedAd = rewardedAd;
            this.owner.loadedAd.execute();
        }
    }

    @Override
    public final void onAdFailed() {
        synchronized (this.owner) {
            // Clearing the ad on failure lets a later load proceed past the held-ad check.
            this.owner.loadedAd = null;
        }
    }
}
