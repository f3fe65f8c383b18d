package app.ads2;

import android.os.Bundle;
import android.os.IInterface;

/**
 * Extends IInterface, so implementations can be passed across Binder. Only onAdFailedToLoad,
 * onRewardCount and onAdCode carry numbers.
 */
public interface AdCallbackStub extends IInterface {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAppEvent(String type, String data);

    void onAdClosed();

    void onAdOpened();

    void onAdClicked();

    void onAdImpression();

    void onAdInfo(Bundle bundle);

    void onAdLeftApplication();

    void onVideoEnd();

    void onVideoStart();

    void onRequestUrl(String uri);

    void onAdResponse(CustomTemplateAd response, String url);

    void onRewardCount(int count);

    void onAdConfig(AdConfigParcel config);

    void onAdCode(int code, String message);

    void onVideoPause();

    void onVideoPlay();

    void onAdRequest(AdServiceInterface manager);

    void onAdUnitId(String provideImageCallback);

    void onAdSignal();

    void onAdReward(RewardItem rewardItem);
}
