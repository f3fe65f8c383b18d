package app.ads2;

import app.ads.nativead.NativeAsset;

// Stand-in for the ad SDK's logo asset of a content ad (not in the first commit): the attribution
// info the ad gives for it.
final class LogoAsset extends NativeAsset.AssetBase {
    private final AttributionInfo info;

    LogoAsset(AttributionInfo info) {
        this.info = info;
    }
}
