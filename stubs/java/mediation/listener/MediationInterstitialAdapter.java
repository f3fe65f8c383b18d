package mediation.listener;

import android.app.Activity;

import com.google.ads.mediation.MediationServerParameters;

// Stand-in for the ad SDK's legacy interstitial mediation adapter interface (not in the first
// commit): what MediationAdapterWrapper2 asks of a legacy interstitial adapter, with the first
// commit's legacy listener and request types.
@Deprecated
public interface MediationInterstitialAdapter<ADDITIONAL_PARAMETERS extends LegacyMediationMarker, SERVER_PARAMETERS extends MediationServerParameters>
        extends MediationAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS> {
    void requestInterstitialAd(MediationInterstitialListener listener, Activity activity, SERVER_PARAMETERS serverParameters, AdRequestInfo request, ADDITIONAL_PARAMETERS extras);

    void showInterstitial();
}
