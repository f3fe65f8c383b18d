/*
 * A Binder interface for rewarded-ad callbacks: opened, metadata changed, error code, closed and
 * reward received.
 */
package app.ads2;

import android.os.IInterface;

public interface RewardedAdListener extends IInterface {
    void onAdOpened();

    void onAdMetadataChanged(ParcelableAdInfo adInfo);

    void onAdError(int code);

    void onAdClosed();

    void onRewardReceived(RewardItem reward);
}
