package mediation;

import com.google.android.gms.ads.mediation.VersionInfo;

import app.mediation.config.ConfigMarker;
import app.mediation.config.MediationConfig;

// Stand-in for the ad SDK's copy of the bidding adapter base: the calls
// RtbAdapterBridge makes on an adapter, in the types of this package's copies of the mediation
// API that it hands over.
public abstract class RtbAdapter {

    public abstract VersionInfo getSDKVersionInfo();

    public abstract VersionInfo getVersionInfo();

    public abstract void collectSignals(MediationConfig config, ConfigMarker callbacks);

    public abstract void loadInterstitialAd(InterstitialAdapterRequest request, MediationAdCallback<Object, Object> callback);

    public abstract void loadNativeAd(NativeAdapterRequest request, MediationAdCallback<NativeAdMapper, Object> callback);

    public abstract void loadRewardedAd(BannerAdapterRequest request, MediationAdCallback<Object, Object> callback);

    public abstract void loadRewardedInterstitialAd(BannerAdapterRequest request, MediationAdCallback<Object, Object> callback);

    public abstract void loadBannerAd(RewardedAdapterRequest request, MediationAdCallback<Object, Object> callback);
}
