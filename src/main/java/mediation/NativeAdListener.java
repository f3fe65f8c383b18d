/*
 * Callbacks a native adapter uses to report its lifecycle. A successful load can be reported in
 * several ways: plainly, with a ContentProvider, with a ContentProvider and an identifier string,
 * with a NativeAdMapper, or with the deprecated MediatedNativeAdMapper.
 */
package mediation;

import app.ads.nativead.ContentProvider;

public interface NativeAdListener {
    /**
     * Failure carries only an int error code.
     */
    void onAdFailedToLoad(MediationNativeAdapter mediationNativeAdapter, int errorCode);

    void onAdLoaded(MediationNativeAdapter mediationNativeAdapter);

    void onAdLoadedWithOptions(MediationNativeAdapter mediationNativeAdapter, ContentProvider contentProvider);

    void onAdOpened(MediationNativeAdapter mediationNativeAdapter);

    @Deprecated
    void onAdLoadedWithLegacyMapper(MediationNativeAdapter mediationNativeAdapter, MediatedNativeAdMapper mediatedNativeAdMapper);

    void onAdClosed(MediationNativeAdapter mediationNativeAdapter);

    void onAdLoadedWithIdentifier(MediationNativeAdapter mediationNativeAdapter, ContentProvider contentProvider, String str);

    void onAdLoadedWithMapper(MediationNativeAdapter mediationNativeAdapter, NativeAdMapper nativeAdMapper);

    void onAdClicked(MediationNativeAdapter mediationNativeAdapter);

    void onAdLeftApplication(MediationNativeAdapter mediationNativeAdapter);
}
