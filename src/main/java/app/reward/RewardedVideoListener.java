/*
 * Callbacks an adapter uses to report each stage of a rewarded video ad, from initialization and
 * loading through opening, playback, reward and closing. Every method except onRewardedInit
 * receives the adapter that reports the event, so one listener can tell several adapters apart.
 */
package app.reward;

import android.os.Bundle;

import mediation.MediationRewardedVideoAdAdapter;

import app.callback2.Labeled;

public interface RewardedVideoListener {

    void onRewardedInit(Bundle b);

    void onAdLoaded(MediationRewardedVideoAdAdapter adapter);

    void onAdFailedToLoad(MediationRewardedVideoAdAdapter adapter, int error);

    void onAdOpened(MediationRewardedVideoAdAdapter adapter);

    void onAdStarted(MediationRewardedVideoAdAdapter adapter);

    void onAdClosed(MediationRewardedVideoAdAdapter adapter);

    void onRewarded(MediationRewardedVideoAdAdapter adapter, Labeled reward);

    void onAdLeftApplication(MediationRewardedVideoAdAdapter adapter);

    void onVideoStarted(MediationRewardedVideoAdAdapter adapter);

    void onVideoCompleted(MediationRewardedVideoAdAdapter adapter);

}
