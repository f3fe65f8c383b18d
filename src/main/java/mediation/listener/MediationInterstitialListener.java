/*
 * Deprecated callback that receives an interstitial adapter and an AdRequest error code on load.
 */
package mediation.listener;

import com.google.ads.AdRequest;

@Deprecated
public interface MediationInterstitialListener {
    void onInterstitialLoaded(MediationInterstitialAdapter<?, ?> mediationInterstitialAdapter, AdRequest.ErrorCode itemAdapter);
}
