package mediation;

import android.content.Context;
import android.os.Bundle;

// Stand-in for the ad SDK's interstitial mediation adapter interface: what
// MediationAdapterWrapper asks of an interstitial adapter, with the first commit's listener and
// request types.
public interface MediationInterstitialAdapter extends MediationLifecycle {
    void requestInterstitialAd(Context context, InterstitialAdListener listener, Bundle serverParameters, AdRequestSettings request, Bundle extras);

    void showInterstitial();
}
