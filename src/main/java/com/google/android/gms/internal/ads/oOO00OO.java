package com.google.android.gms.internal.ads;

import app.ads2.AdLoadCallback;
import app.ads2.RewardedAdPresenter;

final class oOO00OO implements AdLoadCallback
{
    private final oOO00 OooO00o;

    oOO00OO(final oOO00 owner) {
        this.OooO00o = owner;
    }

    @Override
    public final void onAdLoaded(final Object o) {
        final RewardedAdPresenter rewardedAd = (RewardedAdPresenter)o;
        // Locks the owner, the same monitor its synchronized methods use, so setting the ad and
        // execute do not interleave with load or show.
        synchronized (this.OooO00o) {
            this.OooO00o.OooOOOO = rewardedAd;
            this.OooO00o.OooOOOO.execute();
        }
    }

    @Override
    public final void onAdFailed() {
        synchronized (this.OooO00o) {
            // Clearing the ad on failure lets a later load proceed past the held-ad check.
            this.OooO00o.OooOOOO = null;
        }
    }
}
