/*
 * Callbacks an interstitial adapter uses to report load success or failure, open, close, click and
 * leaving the app, passing itself each time. Unlike the banner listener, it has no app-event
 * callback.
 */
package mediation;

public interface InterstitialAdListener {
    void onAdLoaded(MediationInterstitialAdapter mediationInterstitialAdapter);

    void onAdFailedToLoad(MediationInterstitialAdapter mediationInterstitialAdapter, int i);

    void onAdOpened(MediationInterstitialAdapter mediationInterstitialAdapter);

    void onAdClosed(MediationInterstitialAdapter mediationInterstitialAdapter);

    void onAdClicked(MediationInterstitialAdapter mediationInterstitialAdapter);

    void onAdLeftApplication(MediationInterstitialAdapter mediationInterstitialAdapter);
}
