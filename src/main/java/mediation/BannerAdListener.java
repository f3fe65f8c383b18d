/*
 * Callbacks a banner adapter uses to report load, open, close, click, leave-app and app-event
 * outcomes. Each call passes the adapter itself, so one listener can serve several adapters.
 */
package mediation;

public interface BannerAdListener {
    void onAdLoaded(MediationBannerAdapter mediationBannerAdapter);

    void onAdOpened(MediationBannerAdapter mediationBannerAdapter);

    void onAdClosed(MediationBannerAdapter mediationBannerAdapter);

    void onAppEvent(MediationBannerAdapter mediationBannerAdapter, String str, String str2);

    void onAdLeftApplication(MediationBannerAdapter mediationBannerAdapter);

    void onAdClicked(MediationBannerAdapter mediationBannerAdapter);

    /**
     * Failure is reported as an int error code, not a message.
     */
    void onAdFailedToLoad(MediationBannerAdapter mediationBannerAdapter, int i);
}
