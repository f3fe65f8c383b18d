/*
 * Each forwarded call wraps the same adapter in a new ObjectWrapper, so the listener gets a
 * different wrapper object every time; asBinder gives null rather than a binder.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import mediation.FileInfo;

// Stand-in for the ad SDK's bridge from a rewarded adapter's load events to the rewarded video
// listener: load, failure, opening and closing reach the listener with
// the adapter wrapped; the other events have no counterpart there.
final class RewardedCallbackAdapter implements AdCallbackStub {
    private final FileInfo adapter;
    private final AdCallback listener;

    RewardedCallbackAdapter(FileInfo adapter, AdCallback listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    private IObjectWrapper wrappedAdapter() {
        return ObjectWrapper.wrap(adapter);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void onAdLoaded() {
        listener.onLoad(wrappedAdapter());
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        listener.onError(wrappedAdapter(), errorCode);
    }

    @Override
    public void onAdClosed() {
        listener.onClose(wrappedAdapter());
    }

    @Override
    public void onAdOpened() {
        listener.onShow(wrappedAdapter());
    }

    @Override
    public void onAppEvent(String type, String data) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdInfo(Bundle bundle) {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onVideoEnd() {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onRequestUrl(String uri) {
    }

    @Override
    public void onAdResponse(CustomTemplateAd response, String url) {
    }

    @Override
    public void onRewardCount(int count) {
    }

    @Override
    public void onAdConfig(AdConfigParcel config) {
    }

    @Override
    public void onAdCode(int code, String message) {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoPlay() {
    }

    @Override
    public void onAdRequest(AdServiceInterface manager) {
    }

    @Override
    public void onAdUnitId(String adUnitId) {
    }

    @Override
    public void onAdSignal() {
    }

    @Override
    public void onAdReward(RewardItem rewardItem) {
    }
}
