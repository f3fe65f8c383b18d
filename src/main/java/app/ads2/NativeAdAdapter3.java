/*
 * Adapts a NativeAdData and a NativeAdController to the NativeContentAdStub contract. The content
 * getters read from mediaSource on every call, so later changes to it are visible. The advertiser
 * string is the fixed title given at construction. The media view is the controller itself,
 * wrapped for remote use. The three methods that take a Bundle, and destroy, forward to the
 * controller.
 */
package app.ads2;

import android.os.Bundle;

import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class NativeAdAdapter3 extends NativeContentAdStub {
    private final String title;
    private final NativeAdController adapter;
    private final NativeAdData mediaSource;

    public NativeAdAdapter3(String title, NativeAdController adapter, NativeAdData mediaSource) {
        this.title = title;
        this.adapter = adapter;
        this.mediaSource = mediaSource;
    }

    @Override
    public final String getAdvertiser() {
        return this.title;
    }

    @Override
    public final String getBody() {
        return this.mediaSource.getHeadline();
    }

    @Override
    public final AttributionInfo getLogo() {
        return this.mediaSource.getIcon();
    }

    @Override
    public final IObjectWrapper getImage() {
        return this.mediaSource.getLogo();
    }

    @Override
    public final String getCallToAction() {
        return this.mediaSource.getBody();
    }

    @Override
    public final String getHeadline() {
        return this.mediaSource.getAdvertiser();
    }

    @Override
    public final List<?> getImages() {
        return this.mediaSource.getImages();
    }

    /**
     * Wraps the controller object itself rather than anything taken from mediaSource.
     */
    @Override
    public final IObjectWrapper getMediaView() {
        return ObjectWrapper.wrap(this.adapter);
    }

    @Override
    public final Bundle getExtras() {
        return this.mediaSource.getExtras();
    }

    @Override
    public final String getCallToActionText() {
        return this.mediaSource.getCallToAction();
    }

    @Override
    public final IVideoController getVideoController() {
        return this.mediaSource.getMediaContent();
    }

    @Override
    public final NativeAdImage getLogoImage() {
        return this.mediaSource.getAdvertiserInfo();
    }

    @Override
    public final void reportTouchEvent(Bundle extras) {
        this.adapter.restoreState(extras);
    }

    @Override
    public final boolean isCustomClickAllowed(Bundle extras) {
        // The result comes straight from tryStartTracking, so the controller alone decides whether
        // a custom click is allowed.
        return this.adapter.tryStartTracking(extras);
    }

    @Override
    public final void recordImpression(Bundle extras) {
        this.adapter.saveState(extras);
    }

    @Override
    public final void destroy() {
        this.adapter.destroy();
    }
}
