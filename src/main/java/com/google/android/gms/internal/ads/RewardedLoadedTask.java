package com.google.android.gms.internal.ads;

final class RewardedLoadedTask implements Runnable
{
    private final RewardedLoadResultCallback callback;

    RewardedLoadedTask(final RewardedLoadResultCallback owner) {
        this.callback = owner;
    }

    @Override
    public final void run() {
        // Wraps the loaded notification in a Runnable so whichever executor receives it runs the
        // call.
        this.callback.rewardedLoader.chainedDispatcher.onAdLoaded();
    }
}
