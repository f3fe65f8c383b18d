package mediation;

import android.content.Context;

import java.util.List;

import com.google.android.gms.ads.mediation.VersionInfo;

// Stand-in for the ad SDK's base of mediation adapters: what
// MediationAdapterWrapper asks of one.
public abstract class FileInfo {
    public abstract void initialize(Context context, InitListener listener, List<AdapterAdData> configurations);

    public abstract VersionInfo getSDKVersionInfo();

    public abstract VersionInfo getVersionInfo();

    public abstract void loadRewardedAd(NativeAdapterRequest request, MediationAdCallback<Object, Object> callback);

    public abstract void loadRewardedInterstitialAd(NativeAdapterRequest request, MediationAdCallback<Object, Object> callback);
}
