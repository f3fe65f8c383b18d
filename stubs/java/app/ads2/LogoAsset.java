package app.ads2;

import app.ads.nativead.NativeAsset;

// Stand-in for the ad SDK's attribution asset of a native ad: the
// attribution info the ad gives (a content ad's logo, a unified ad's secondary image).
final class LogoAsset extends NativeAsset.AssetBase {
    private final AttributionInfo info;

    LogoAsset(AttributionInfo info) {
        this.info = info;
    }
}
