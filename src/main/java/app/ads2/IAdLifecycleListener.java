/*
 * Binder interface that reports load success or failure by ad id.
 */
package app.ads2;

import android.os.IInterface;

public interface IAdLifecycleListener extends IInterface {
    void onAdLoaded(String adId);

    void onAdFailed(String adId);
}
