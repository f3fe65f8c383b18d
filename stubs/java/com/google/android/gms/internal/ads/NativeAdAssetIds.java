// Stand-in for the ad SDK's native ad asset ids: the ids under which a
// native ad view registers its media view, one for each native format.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdAssetNames;

public final class NativeAdAssetIds {
    public static final String[] MEDIA_VIDEO_ASSET_IDS = {
            UnifiedNativeAdAssetNames.ASSET_MEDIA_VIDEO,
            NativeAppInstallAd.ASSET_MEDIA_VIDEO,
            NativeContentAd.ASSET_MEDIA_VIDEO};

    private NativeAdAssetIds() {
    }
}
