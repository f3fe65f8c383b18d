/*
 * Adapts the binder listener to a LegacyTile.TileListener, wrapping each loaded content ad in a
 * new NativeAdWrapper before passing it on.
 */
package app.ads2;

import app.ads.nativead.LegacyTile;

public final class ContentAdLoadedWrapper
        extends ContentAdLoadedListenerStub {
    private final LegacyTile.TileListener listener;

    public ContentAdLoadedWrapper(LegacyTile.TileListener paramTileListener) {
        listener = paramTileListener;
    }

    public final void onContentAdLoaded(NativeContentAd paramNativeContentAd) {
        listener.onChanged(new NativeAdWrapper(paramNativeContentAd));
    }
}
