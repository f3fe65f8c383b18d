/*
 * Adapts a NativeAppInstallAdMapper to NativeAdStub by forwarding each call. It unwraps
 * IObjectWrapper arguments into views or maps and wraps the views it returns. Several getters read
 * a differently named mapper value: getAdvertiser returns the body, getBody the store, getStore
 * the price, and getStarRating the icon image. Image assets are copied into new NativeImage
 * objects, and absent views, images or media content yield null.
 */
package app.ads2;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.nativead.NativeAsset;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import mediation.NativeAppInstallAdMapper;

public final class NativeAdAdapter extends NativeAdStub {
    private final NativeAppInstallAdMapper mapper;

    public NativeAdAdapter(NativeAppInstallAdMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public final String getHeadline() {
        return this.mapper.getHeadline();
    }

    /**
     * Always null for this adapter, as is getAdChoices.
     */
    @Override
    public final AttributionInfo getIcon() {
        return null;
    }

    @Override
    public final IObjectWrapper getAdChoices() {
        return null;
    }

    @Override
    public final String getCallToAction() {
        return this.mapper.getCallToAction();
    }

    @Override
    public final String getAdvertiser() {
        return this.mapper.getBody();
    }

    @Override
    public final List getImagesList() {
        // A null image list from the mapper gives null rather than an empty list, while an empty
        // list gives an empty one.
        List<NativeAsset.ImageAsset> imageAssets = this.mapper.getImages();
        if (imageAssets != null) {
            List images = new ArrayList<>();
            for (NativeAsset.ImageAsset asset : imageAssets) {
                // Each asset's drawable, URI, scale, max dimension and rotation are copied in that
                // order.
                images.add(new NativeImage(asset.getDrawable(), asset.getUri(), asset.getScale(), asset.getMaxDimension(), asset.getRotation()));
            }
            return images;
        }
        return null;
    }

    @Override
    public final void recordImpression() {
        this.mapper.recordImpression();
    }

    @Override
    public final String getBody() {
        return this.mapper.getStore();
    }

    @Override
    public final NativeAdImage getStarRating() {
        // This is built from the mapper's icon asset, and it is null when no icon is set.
        NativeAsset.ImageAsset icon = this.mapper.getIcon();
        if (icon != null) {
            return new NativeImage(icon.getDrawable(), icon.getUri(), icon.getScale(), icon.getMaxDimension(), icon.getRotation());
        }
        return null;
    }

    @Override
    public final double getStarRatingValue() {
        return this.mapper.getStarRating();
    }

    @Override
    public final String getStore() {
        return this.mapper.getPrice();
    }

    @Override
    public final void trackViews(IObjectWrapper viewWrapper, IObjectWrapper clickableViewsWrapper, IObjectWrapper nonClickableViewsWrapper) {
        // The unwrapped objects are cast to HashMap and View, so a wrapped object of any other
        // type throws ClassCastException.
        HashMap clickableViews = (HashMap) ObjectWrapper.unwrap(clickableViewsWrapper);
        HashMap nonClickableViews = (HashMap) ObjectWrapper.unwrap(nonClickableViewsWrapper);
        this.mapper.trackViews((View) ObjectWrapper.unwrap(viewWrapper), clickableViews, nonClickableViews);
    }

    @Override
    public final void untrackView(IObjectWrapper viewWrapper) {
        this.mapper.untrackView((View) ObjectWrapper.unwrap(viewWrapper));
    }

    @Override
    public final boolean hasVideoContent() {
        return this.mapper.getHasVideoContent();
    }

    @Override
    public final IObjectWrapper getMediaView() {
        View view = this.mapper.getMediaView();
        // A null view is returned as null rather than being wrapped.
        if (view == null) {
            return null;
        }
        return ObjectWrapper.wrap(view);
    }

    @Override
    public final IObjectWrapper getAdChoicesView() {
        View view = this.mapper.getAdChoicesView();
        if (view == null) {
            return null;
        }
        return ObjectWrapper.wrap(view);
    }

    @Override
    public final void handleClick(IObjectWrapper viewWrapper) {
        this.mapper.handleClick((View) ObjectWrapper.unwrap(viewWrapper));
    }

    @Override
    public final boolean getOverrideClickHandling() {
        return this.mapper.getOverrideClickHandling();
    }

    @Override
    public final Bundle getExtras() {
        return this.mapper.getExtras();
    }

    @Override
    public final IVideoController getVideoController() {
        // getMediaContent is read twice, and a null result gives no video controller.
        if (this.mapper.getMediaContent() != null) {
            return this.mapper.getMediaContent().getDelegate();
        }
        return null;
    }

    @Override
    public final void setAdChoicesView(IObjectWrapper viewWrapper) {
        // The unwrapped view is handed to the mapper's trackView.
        this.mapper.trackView((View) ObjectWrapper.unwrap(viewWrapper));
    }

    @Override
    public final boolean getOverrideImpressionRecording() {
        return this.mapper.getOverrideImpressionRecording();
    }
}
