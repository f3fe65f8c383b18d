package app.ads2;

import android.os.Bundle;

import com.google.android.gms.dynamic.ObjectWrapper;

import app.callback2.Labeled;
import app.reward.RewardedVideoListener;
import mediation.MediationRewardedVideoAdAdapter;

// Stand-in for the ad SDK's bridge from a rewarded video adapter's listener calls to the rewarded
// video listener: the set-up bundle, load, failure, opening and closing
// reach it with the adapter wrapped; the other calls have no counterpart there.
final class InitializationCallback implements RewardedVideoListener {
    private final AdCallback listener;

    InitializationCallback(AdCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onRewardedInit(Bundle bundle) {
        listener.notifyBundle(bundle);
    }

    @Override
    public void onAdLoaded(MediationRewardedVideoAdAdapter adapter) {
        listener.onLoad(ObjectWrapper.wrap(adapter));
    }

    @Override
    public void onAdFailedToLoad(MediationRewardedVideoAdAdapter adapter, int error) {
        listener.onError(ObjectWrapper.wrap(adapter), error);
    }

    @Override
    public void onAdOpened(MediationRewardedVideoAdAdapter adapter) {
        listener.onShow(ObjectWrapper.wrap(adapter));
    }

    @Override
    public void onAdStarted(MediationRewardedVideoAdAdapter adapter) {
    }

    @Override
    public void onAdClosed(MediationRewardedVideoAdAdapter adapter) {
        listener.onClose(ObjectWrapper.wrap(adapter));
    }

    @Override
    public void onRewarded(MediationRewardedVideoAdAdapter adapter, Labeled reward) {
    }

    @Override
    public void onAdLeftApplication(MediationRewardedVideoAdAdapter adapter) {
    }

    @Override
    public void onVideoStarted(MediationRewardedVideoAdAdapter adapter) {
    }

    @Override
    public void onVideoCompleted(MediationRewardedVideoAdAdapter adapter) {
    }
}
