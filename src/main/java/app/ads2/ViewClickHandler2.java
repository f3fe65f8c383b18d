/*
 * Forwards touch input from an ad container to an AdOverlayListener. Every raw motion event goes
 * to listener.onTouch with no view. A tap is passed on as a click on the container only after a
 * check against a set of asset ids.
 */
package app.ads2;

import android.view.MotionEvent;
import android.view.ViewGroup;

final class ViewClickHandler2 implements TouchListener {
    private final AdViewPlacer owner;
    private final AdOverlayListener listener;
    private final ViewGroup container;

    ViewClickHandler2(AdViewPlacer adViewPlacerLoader, AdOverlayListener adOverlayCallback,
                      ViewGroup viewGroup) {
        this.owner = adViewPlacerLoader;
        this.listener = adOverlayCallback;
        this.container = viewGroup;
    }

    @Override
    public final void onTap() {
        // A tap reaches the listener only when AdViewPlacer.hasAnyViewWithId returns true for this
        // listener.
        if (AdViewPlacer.hasAnyViewWithId(this.listener, com.google.android.gms.internal.ads.NativeAdAssetIds.MEDIA_VIDEO_ASSET_IDS)) {
            this.listener.onClick(this.container);
        }
    }

    @Override
    public final void onTouch(MotionEvent event) {
        this.listener.onTouch(null, event);
    }
}
