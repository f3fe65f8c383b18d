package mediation;

import android.content.Context;
import android.os.Bundle;

import app.reward.RewardedVideoListener;

// Stand-in for the ad SDK's rewarded video mediation adapter interface:
// what MediationAdapterWrapper asks of a rewarded video adapter, with the first commit's listener and
// request types.
public interface MediationRewardedVideoAdAdapter extends MediationLifecycle {
    void initialize(Context context, AdRequestSettings request, String adUnitId, RewardedVideoListener listener, Bundle serverParameters, Bundle extras);

    void loadAd(AdRequestSettings request, Bundle serverParameters, Bundle extras);

    void showVideo();

    boolean isInitialized();
}
