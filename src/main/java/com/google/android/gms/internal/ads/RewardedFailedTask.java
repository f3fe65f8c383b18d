package com.google.android.gms.internal.ads;

import app.ads2.ParcelableAdInfo;

final class RewardedFailedTask implements Runnable
{
    private final ParcelableAdInfo error;
    private final RewardedLoadResultCallback callback;

    RewardedFailedTask(final RewardedLoadResultCallback owner, final ParcelableAdInfo error) {
        this.callback = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        // Only the numeric code is passed on; the rest of the error is dropped.
        this.callback.rewardedLoader.chainedDispatcher.onAdFailedToLoad(this.error.code);
    }
}
