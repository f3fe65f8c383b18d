package app.ads2;

import com.google.android.gms.dynamic.IObjectWrapper;

import app.ads.nativead.NativeAsset;

// Stand-in for the ad SDK's media view asset of a unified ad: the
// wrapped view the ad gives for it.
final class MediaViewAsset extends NativeAsset.AssetBase {
    private final IObjectWrapper view;

    MediaViewAsset(IObjectWrapper view) {
        this.view = view;
    }
}
