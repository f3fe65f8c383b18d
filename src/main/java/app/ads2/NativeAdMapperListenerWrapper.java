/*
 * Adapts the binder listener to a NativeAdData listener, building a new NativeAdMapperDelegate,
 * which reads its remote images and icon, for each ad.
 */
package app.ads2;

import app.ads.nativead.NativeAdData;

public final class NativeAdMapperListenerWrapper
        extends OnUnifiedNativeAdLoadedListenerStub {

    private final NativeAdData.NativeAdListener callback;

    public NativeAdMapperListenerWrapper(NativeAdData.NativeAdListener callback) {
        this.callback = callback;
    }

    public final void onNativeAdLoaded(UnifiedNativeAd nativeAd) {
        callback.onAdLoaded(new NativeAdMapperDelegate(nativeAd));
    }
}
