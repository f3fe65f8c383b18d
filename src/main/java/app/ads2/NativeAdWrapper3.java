/*
 * Adapts a mediation NativeAdMapper to the binder-facing UnifiedNativeAdMapperStub so a mediated
 * native ad can be read across the binder. Scalar getters pass straight through. Image assets are
 * copied into NativeImage objects. Views are wrapped in ObjectWrapper on the way out and unwrapped
 * on the way in. Missing optional values come back as null, an empty list, or -1.0.
 */
package app.ads2;

import android.os.Bundle;
import android.view.View;

import app.ads.nativead.NativeAsset;
import mediation.NativeAdMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

/** Exposes a {@link NativeAdMapper} through the {@link UnifiedNativeAdMapper} binder. */
public final class NativeAdWrapper3 extends UnifiedNativeAdMapperStub {
    private final NativeAdMapper delegate;

    public NativeAdWrapper3(NativeAdMapper delegate) {
        this.delegate = delegate;
    }

    @Override
    public final String getHeadline() {
        return this.delegate.getHeadline();
    }

    @Override
    public final AttributionInfo getIcon() {
        return null;
    }

    @Override
    public final IObjectWrapper getIconWrapper() {
        // Returns null rather than a wrapper around null when the mapper holds no mediated object.
        Object obj = this.delegate.getMediatedAdObject();
        if (obj != null)
            return ObjectWrapper.wrap(obj);
        return null;
    }

    @Override
    public final String getBody() {
        return this.delegate.getBody();
    }

    @Override
    public final String getCallToAction() {
        return this.delegate.getCallToAction();
    }

    @Override
    public final List getImages() {
        // A null image list from the mapper yields an empty list, never null. Each ImageAsset is
        // copied field by field, as drawable, uri, scale, max dimension and rotation, into a new
        // NativeImage.
        List images = this.delegate.getImages();
        List gmsImages = new ArrayList();

        if (images != null) {
            for (NativeAsset.ImageAsset obj : (List<NativeAsset.ImageAsset>) images) {
                gmsImages.add(new NativeImage(obj.getDrawable(), obj.getUri(),
                        obj.getScale(), obj.getMaxDimension(), obj.getRotation()));
            }
        }

        return gmsImages;
    }

    @Override
    public final void recordImpression() {
        this.delegate.cleanUpViews();
    }

    @Override
    public final String getStore() {
        return this.delegate.getStore();
    }

    @Override
    public final NativeAdImage getLogo() {
        // Uses the same ImageAsset-to-NativeImage copy as getImages and returns null when the
        // mapper has no icon.
        NativeAsset.ImageAsset obj = this.delegate.getIcon();
        if (obj != null)
            return new NativeImage(obj.getDrawable(), obj.getUri(),
                    obj.getScale(), obj.getMaxDimension(), obj.getRotation());
        return null;
    }

    @Override
    public final double getStarRating() {
        // A missing rating is reported as -1.0 so callers can tell it apart from a real value; a
        // rating of 4.5 comes back as 4.5.
        if (this.delegate.getStarRating() != null)
            return this.delegate.getStarRating().doubleValue();
        return -1.0;
    }

    @Override
    public final String getAdvertiser() {
        return this.delegate.getAdvertiser();
    }

    @Override
    public final String getPrice() {
        return this.delegate.getPrice();
    }

    @Override
    public final void trackViews(IObjectWrapper mediaView, IObjectWrapper callToAction, IObjectWrapper headline) {
        // callToAction and headline must unwrap to HashMap and mediaView to a View, or the casts
        // throw ClassCastException. The view is passed first, then the two maps in that order.
        HashMap map = (HashMap) ObjectWrapper.unwrap(callToAction);
        HashMap map2 = (HashMap) ObjectWrapper.unwrap(headline);
        this.delegate.trackViews((android.view.View) ObjectWrapper.unwrap(mediaView), map, map2);
    }

    @Override
    public final void untrackView(IObjectWrapper mediaView) {
        // The wrapper must hold a View; any other object makes the cast throw ClassCastException.
        this.delegate.untrackView((android.view.View) ObjectWrapper.unwrap(mediaView));
    }

    @Override
    public final boolean hasVideoContent() {
        return this.delegate.getOverrideImpressionRecording();
    }

    @Override
    public final IObjectWrapper getMediaView() {
        View obj = this.delegate.getAdChoicesView();
        if (obj != null)
            return ObjectWrapper.wrap(obj);
        return null;
    }

    @Override
    public final IObjectWrapper getAdChoicesContent() {
        View obj = this.delegate.getMediaView();
        if (obj != null)
            return ObjectWrapper.wrap(obj);
        return null;
    }

    @Override
    public final void handleClick(IObjectWrapper adChoicesView) {
        // The wrapped object must be a View, or the cast throws ClassCastException.
        this.delegate.trackView((android.view.View) ObjectWrapper.unwrap(adChoicesView));
    }

    @Override
    public final boolean getOverrideImpressionRecording() {
        return this.delegate.getHasVideoContent();
    }

    @Override
    public final android.os.Bundle getExtras() {
        return this.delegate.getExtras();
    }

    @Override
    public final IVideoController getVideoController() {
        // Returns null when there is no media content and otherwise returns that content's
        // delegate controller. getMediaContent is called twice, so it must return the same object
        // on both calls.
        if (this.delegate.getMediaContent() != null)
            return this.delegate.getMediaContent().getDelegate();
        return null;
    }

    @Override
    public final float getVideoAspectRatio() {
        return this.delegate.getAspectRatio();
    }

    @Override
    public final float getVideoCurrentTime() {
        return this.delegate.getCurrentTime();
    }

    @Override
    public final float getVideoDuration() {
        return this.delegate.getDuration();
    }

    @Override
    public final boolean getOverrideClickHandling() {
        return this.delegate.getOverrideClickHandling();
    }
}
