/*
 * Deprecated base for legacy native ad mappers. It holds the media content, video flag and
 * click-override state that adapters set, and it provides empty view-tracking hooks for subclasses
 * to override. NativeAppInstallAdMapper and NativeContentAdMapper extend it with their own text
 * and image fields.
 */
package mediation;

import android.os.Bundle;
import android.view.View;

import java.util.Map;

import app.ads.VideoController;

@Deprecated
public class MediatedNativeAdMapper {
    private VideoController mediaContent;
    protected View mediaView;
    protected boolean overrideClickHandling;
    protected boolean hasVideoContent;
    private View adChoicesView;
    /**
     * Created empty at construction, so getExtras returns a usable Bundle that callers fill in
     * place unless a subclass replaces it.
     */
    protected Bundle extras = new Bundle();
    private boolean overrideImpressionRecording;

    public final void setHasVideoContent(boolean hasVideoContent) {
        this.hasVideoContent = hasVideoContent;
    }

    public View getMediaView() {
        return mediaView;
    }

    public final Bundle getExtras() {
        return extras;
    }

    public final boolean getHasVideoContent() {
        return hasVideoContent;
    }

    public final boolean getOverrideClickHandling() {
        return overrideClickHandling;
    }

    /**
     * Does nothing by default; subclasses override the tracking, cleanup, impression and click
     * hooks as they need.
     */
    public void trackView(View view) {

    }

    public final VideoController getMediaContent() {
        return mediaContent;
    }

    public boolean getOverrideImpressionRecording() {
        return overrideImpressionRecording;
    }

    public void cleanUpViews() {

    }

    public void recordImpression() {

    }

    public final void setOverrideClickHandling(boolean overrideClickHandling) {
        this.overrideClickHandling = overrideClickHandling;
    }

    @Deprecated
    public void handleClick(View view) {

    }

    /**
     * Receives the container view plus clickable and non-clickable views, each keyed by a string.
     */
    public void trackViews(View view, Map<String, View> clickableViews,
                           Map<String, View> nonClickableViews) {

    }

    public final void setMediaContent(VideoController videoController) {
        mediaContent = videoController;
    }

    public void untrackView(View view) {

    }

    public final View getAdChoicesView() {
        return adChoicesView;
    }
}
