/*
 * Binder interface notified with each loaded unified native ad.
 */
package app.ads2;

import android.os.IInterface;

public interface NativeAdMapperListener
        extends IInterface {
    void onNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
}
