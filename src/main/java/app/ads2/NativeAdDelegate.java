/*
 * Exposes a native app-install ad. Asset getters are forwarded to a NativeAdData, and interaction
 * calls (impression, click, touch, destroy) go to a NativeAdController. The headline comes from
 * the constructor string rather than the data object, and several getters read an accessor whose
 * name differs from their own, as noted below.
 */
package app.ads2;

import android.os.Bundle;

import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class NativeAdDelegate extends NativeAppInstallAdStub {
    private final String assetId;
    private final NativeAdController adImpl;
    private final NativeAdData nativeAd;

    public NativeAdDelegate(String str, NativeAdController nativeContentAdImpl, NativeAdData nativeAd2) {
        this.assetId = str;
        this.adImpl = nativeContentAdImpl;
        this.nativeAd = nativeAd2;
    }

    @Override
    public final List<?> getImages() {
        return this.nativeAd.getImages();
    }

    @Override
    public final String getBody() {
        return this.nativeAd.getBody();
    }

    @Override
    public final NativeAdImage getIcon() {
        // The icon is served from the data object's ad-choices info accessor.
        return this.nativeAd.getAdChoicesInfo();
    }

    @Override
    public final String getCallToAction() {
        return this.nativeAd.getCallToAction();
    }

    @Override
    public final String getAdvertiser() {
        return this.nativeAd.getAdvertiser();
    }

    @Override
    public final String getHeadline() {
        // Returns the string given at construction, not a value read from nativeAd.
        return this.assetId;
    }

    @Override
    public final double getStarRating() {
        return this.nativeAd.getStarRating();
    }

    @Override
    public final String getStore() {
        return this.nativeAd.getStore();
    }

    @Override
    public final String getPrice() {
        return this.nativeAd.getPrice();
    }

    @Override
    public final void recordImpression(Bundle bundle) {
        // Impression recording hands the bundle to the controller's restoreState.
        this.adImpl.restoreState(bundle);
    }

    @Override
    public final boolean performClick(Bundle bundle) {
        // The click result is whatever tryStartTracking reports for this bundle.
        return this.adImpl.tryStartTracking(bundle);
    }

    @Override
    public final void reportTouchEvent(Bundle bundle) {
        // Touch events reach the controller through saveState.
        this.adImpl.saveState(bundle);
    }

    @Override
    public final IObjectWrapper getAdChoicesContent() {
        // Wraps the controller itself, not an ad-choices view, in an ObjectWrapper.
        return ObjectWrapper.wrap(this.adImpl);
    }

    @Override
    public final IVideoController getVideoController() {
        // The video controller is the data object's media content.
        return this.nativeAd.getMediaContent();
    }

    @Override
    public final Bundle getExtras() {
        return this.nativeAd.getExtras();
    }

    @Override
    public final IObjectWrapper getMediaView() {
        // The media view is the data object's logo wrapper.
        return this.nativeAd.getLogo();
    }

    @Override
    public final void destroy() {
        this.adImpl.destroy();
    }

    @Override
    public final AttributionInfo getImage() {
        // The image is served from the data object's icon accessor.
        return this.nativeAd.getIcon();
    }
}
