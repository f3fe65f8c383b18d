/*
 * Mutable holder that an adapter fills with a native ad's assets. These are the headline, body,
 * images, icon, call to action, advertiser, price, store and star rating, together with media,
 * video and impression settings and the ad object being mediated. Readers get the values back
 * through final getters. The view-tracking hooks do nothing, except trackViews, which subclasses
 * must override.
 */
package mediation;

import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.Map;

import app.ads.VideoController;

import app.ads.nativead.NativeAsset;

public class NativeAdMapper {
    private String headline;
    private List<NativeAsset.ImageAsset> images;
    private String body;
    private String callToAction;
    private String advertiser;
    private NativeAsset.ImageAsset icon;
    private String price;
    private String store;
    /**
     * Boxed Double, so it stays null until setStarRating is called, and null can stand for no
     * rating.
     */
    private Double starRating;
    private boolean overrideImpressionRecording;
    private boolean overrideClickHandling;
    private View mediaView;
    /**
     * Created empty at construction and has no setter, so getExtras always returns this same
     * Bundle for callers to fill in place.
     */
    private Bundle extras = new Bundle();
    private boolean hasVideoContent;
    private View adChoicesView;
    private VideoController mediaContent;
    /**
     * Reference to the underlying ad object, stored and returned unchanged.
     */
    private Object mediatedAdObject;
    private float aspectRatio;

    public final String getHeadline() {
        return headline;
    }

    public final List<NativeAsset.ImageAsset> getImages() {
        return images;
    }

    public final String getBody() {
        return body;
    }

    public final String getCallToAction() {
        return callToAction;
    }

    public final String getAdvertiser() {
        return advertiser;
    }

    public final NativeAsset.ImageAsset getIcon() {
        return icon;
    }

    public final String getPrice() {
        return price;
    }

    public final String getStore() {
        return store;
    }

    public final Double getStarRating() {
        return starRating;
    }

    /**
     * Returns 0 by default; a subclass with playable media overrides this method and getDuration
     * to report the real values.
     */
    public float getCurrentTime() {
        return 0.0f;
    }

    public float getDuration() {
        return 0.0f;
    }

    public final boolean getOverrideImpressionRecording() {
        return overrideImpressionRecording;
    }

    public boolean getOverrideClickHandling() {
        return overrideClickHandling;
    }

    public View getMediaView(){
        return mediaView;
    }

    public final Bundle getExtras() {
        return extras;
    }

    public final boolean getHasVideoContent() {
        return hasVideoContent;
    }

    public final VideoController getMediaContent() {
        return mediaContent;
    }

    public final View getAdChoicesView() {
        return adChoicesView;
    }

    public final void setHeadline(String str) {
        headline = str;
    }

    /**
     * Stores the list reference as given, so later changes to the caller's list show through
     * getImages.
     */
    public final void setImages(List<NativeAsset.ImageAsset> list) {
        images = list;
    }

    public final void setBody(String str){
        body = str;
    }

    public final void setCallToAction(String str) {
        callToAction = str;
    }

    public final void setAdvertiser(String str) {
        advertiser = str;
    }

    public final void setIcon(NativeAsset.ImageAsset imageAsset) {
        icon = imageAsset;
    }

    public final void setPrice(String str) {
        price = str;
    }

    public final void setStore(String str) {
        store = str;
    }

    /**
     * Accepts null, which clears any rating set earlier.
     */
    public final void setStarRating(Double d) {
        this.starRating = d;
    }

    public final void setOverrideImpressionRecording(boolean z) {
        this.overrideImpressionRecording = z;
    }

    public final void setHasVideoContent(boolean hasVideoContent) {
        this.hasVideoContent = hasVideoContent;
    }

    public final void setMediaContent(VideoController videoController) {
        this.mediaContent = videoController;
    }

    /**
     * Returns whatever setMediatedAdObject stored, or null if it was never called.
     */
    public final Object getMediatedAdObject(){
        return mediatedAdObject;
    }

    public final void setMediatedAdObject(Object object){
        this.mediatedAdObject = object;
    }

    /**
     * The defaults for trackView, untrackView and cleanUpViews do nothing, so subclasses override
     * only the hooks they need.
     */
    public void trackView(View view) {
    }

    // Throws a NullPointerException unless overridden.
    public void trackViews(View containerView, Map<String, View> clickableAssetViews, Map<String, View> nonClickableAssetViews) {
        throw null;
    }

    public void untrackView(View view) {
    }

    public void cleanUpViews() {
    }

    public float getAspectRatio() {
        return this.aspectRatio;
    }
}
