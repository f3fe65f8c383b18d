/*
 * Callbacks that report ad lifecycle events, from loading and errors through opening, clicks,
 * impressions and closing.
 */
package app.callback2;

public interface AdEventListener {

    void onAdClicked();

    void onAdClosed();

    void onAdError(int errorCode);

    void onAdFailedToLoad(Labeled error);

    void onAdImpression();

    void onAdLeftApplication();

    void onAdLoaded();

    void onAdOpened();

}
