/*
 * Adapts a native ad to the unified native ad interface by combining three sources: a fixed string
 * from the constructor, a content object for text, images, rating, extras and the video
 * controller, and a controller for impressions, clicks, touch events, playback, listeners and
 * destruction. Most methods forward a single call. The media content getter is gated by a stored
 * flag. The asset list is exposed only when the content has a non-empty icon list and a non-null
 * icon.
 */
package app.ads2;

import android.os.Bundle;

import java.util.Collections;
import java.util.List;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class NativeAdAdapter4 extends UnifiedNativeAdStub {
    /**
     * Returned as-is by getHeadline; no other method reads it.
     */
    private final String adUnitId;
    /**
     * Receives the lifecycle, tracking, playback and listener calls, and is also the object that
     * getAdChoicesIcon wraps.
     */
    private final NativeAdController mediaSource;
    /**
     * Supplies the text, image, rating, extras and video controller values.
     */
    private final NativeAdData contentSource;

    public NativeAdAdapter4(String adUnitId, NativeAdController mediaSource, NativeAdData contentSource) {
        this.adUnitId = adUnitId;
        this.mediaSource = mediaSource;
        this.contentSource = contentSource;
    }

    @Override
    public final String getHeadline() {
        return adUnitId;
    }

    @Override
    public final String getBody() {
        return contentSource.getHeadline();
    }

    @Override
    public final AttributionInfo getSecondaryImage() {
        return contentSource.getIcon();
    }

    @Override
    public final IObjectWrapper getSecondaryIcon() {
        return contentSource.getLogo();
    }

    @Override
    public final String getCallToAction() {
        return contentSource.getCallToAction();
    }

    @Override
    public final String getAdvertiser() {
        return contentSource.getBody();
    }

    @Override
    public final List<?> getImages() {
        return contentSource.getImages();
    }

    @Override
    public final String getStore() {
        return contentSource.getPrice();
    }

    @Override
    public final NativeAdImage getIcon() {
        return contentSource.getAdChoicesInfo();
    }

    @Override
    public final IObjectWrapper getAdChoicesIcon() {
        // Wraps the controller itself in a dynamic object handle, rather than an icon taken from
        // the content.
        return ObjectWrapper.wrap(mediaSource);
    }

    @Override
    public final VersionInfo2 getMediaContent() {
        // The flag is read from global storage on every call; while it is false, callers get null
        // instead of the controller's response info.
        FlagDefinition<Boolean> flag = AdFlags.mediaContentFlag;
        if (!GlobalServices.getStorage().get(flag).booleanValue()) {
            return null;
        } else {
            return this.mediaSource.getResponseInfo();
        }
    }

    @Override
    public final double getStarRating() {
        return contentSource.getStarRating();
    }

    @Override
    public final String getPrice() {
        return contentSource.getStore();
    }

    @Override
    public final String getAdvertiserName() {
        return contentSource.getAdvertiser();
    }

    @Override
    public final void recordImpression(Bundle bundle) {
        mediaSource.restoreState(bundle);
    }

    @Override
    public final boolean performClick(Bundle bundle) {
        // The click result is whatever the controller's tracking start reports.
        return mediaSource.tryStartTracking(bundle);
    }

    @Override
    public final void reportTouchEvent(Bundle bundle) {
        mediaSource.saveState(bundle);
    }

    @Override
    public void setVideoCallbacks(AdListenerBinder eventListener) {
        mediaSource.setVideoEventListener(eventListener);
    }

    @Override
    public final void pauseVideo() {
        mediaSource.pause();
    }

    @Override
    public final void playVideo() {
        mediaSource.resume();
    }

    @Override
    public final void destroy() {
        mediaSource.destroy();
    }

    @Override
    public final Bundle getExtras() {
        return contentSource.getExtras();
    }

    @Override
    public final IVideoController getVideoController() {
        return contentSource.getMediaContent();
    }

    @Override
    public void setOnPaidEventListener(TokenService tokenService) {
        mediaSource.setPublisherListener(tokenService);
    }

    @Override
    public void setOnAdMetadataListener(AdRequestCallback adRequestCallback) {
        mediaSource.setAppEventListener(adRequestCallback);
    }

    @Override
    public void setUnconfirmedClickListener(UnconfirmedClickListener unconfirmedClickListener) {
        mediaSource.setAdEventListener(unconfirmedClickListener);
    }

    @Override
    public MediaContent getMediationAdapter() {
        // Reaches the content through the controller's event handler.
        return mediaSource.getAdEventsHandler().getContent();
    }

    @Override
    public boolean isCustomClickGestureEnabled() {
        return mediaSource.isReadyToRender();
    }

    @Override
    public boolean getOverrideImpressionRecording() {
        // True only when the icon list has at least one entry and the single icon getter is
        // non-null; an empty list short-circuits before the second call.
        return !contentSource.getAdChoicesIcons().isEmpty() && contentSource.getAdChoicesIcon() != null;
    }

    @Override
    public List<?> getAvailableAssets() {
        // Reuses the override check, so the icon list is exposed only under the same two
        // conditions; otherwise an immutable empty list is returned, never null.
        if (getOverrideImpressionRecording()) {
            return contentSource.getAdChoicesIcons();
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public void recordImpressionNow() {
        mediaSource.recordCustomClickGesture2();
    }
}
