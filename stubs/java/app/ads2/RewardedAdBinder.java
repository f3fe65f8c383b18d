// Stand-in for the ad SDK's rewarded ad binder stub: the rewarded ad's
// calls under the IRewardedAd descriptor. No proxy in the first commit sends them, so no
// transaction code is known and none is dispatched.
package app.ads2;

import android.os.Bundle;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.BaseStub;

public abstract class RewardedAdBinder extends BaseStub {
    protected RewardedAdBinder() {
        super("com.google.android.gms.ads.internal.rewarded.client.IRewardedAd");
    }

    public abstract String getMediationAdapterClassName();

    public abstract VersionInfo2 getResponseInfo();

    public abstract Bundle getAdMetadata();

    public abstract void setOnPaidEventListener(AdListenerBinder listener);

    public abstract void setOnAdMetadataChangedListener(AdMetadataChangedListener listener);

    public abstract void show(IObjectWrapper activity);

    public abstract void show(IObjectWrapper activity, boolean immersive);

    public abstract void loadRewardedInterstitialAd(AdRequestParcel request, RewardedLoadCallback callback);

    public abstract void loadAd(AdRequestParcel request, RewardedLoadCallback callback);

    public abstract void setAppEventListener(AdEventListener3 listener);

    public abstract void setServerSideVerificationOptions(VerificationOptionsParcel options);

    public abstract boolean isLoaded();

    public abstract void setRewardedAdCallback(RewardedAdListener listener);

    public abstract RewardItem getRewardItem();
}
