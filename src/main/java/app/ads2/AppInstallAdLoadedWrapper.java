/*
 * Adapts the binder listener to a LegacyCard.CardListener, wrapping each loaded ad in a new
 * NativeAdWrapper2 before handing it on.
 */
package app.ads2;

import app.ads.nativead.LegacyCard;

public final class AppInstallAdLoadedWrapper
        extends AppInstallAdLoadedListenerStub {
    private final LegacyCard.CardListener listener;

    public AppInstallAdLoadedWrapper(LegacyCard.CardListener paramCardListener) {
        listener = paramCardListener;
    }

    public final void onAppInstallAdLoaded(IUnifiedNativeAd paramIUnifiedNativeAd) {
        listener.onChanged(new NativeAdWrapper2(paramIUnifiedNativeAd));
    }
}
