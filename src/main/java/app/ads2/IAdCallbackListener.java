/*
 * Binder interface for ad event callbacks; a failure arrives either as an int code or as a
 * ParcelableAdInfo.
 */
package app.ads2;

import android.os.IInterface;

public interface IAdCallbackListener extends IInterface {
    void onAdClosed();

    void onAdFailedToLoad(int errorCode);

    void onAdLeftApplication();

    void onAdOpened();

    void onAdLoaded();

    void onAdClicked();

    void onAdImpression();

    void onAdFailedToLoadWithInfo(ParcelableAdInfo adInfo);
}
