/*
 * An abstract description of a loaded native ad: text fields, icon and image assets, price, star
 * rating, response info and extras, plus destroy, with a listener that receives a loaded instance.
 */
package app.ads.nativead;

import java.util.List;

import app.ads.VideoController;

public abstract class NativeAdData {
    public abstract void destroy();

    public abstract String getAdvertiser();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAsset.ImageAsset getIcon();

    public abstract List<NativeAsset.ImageAsset> getImages();

    public abstract String getPrice();

    public abstract Object getResponseInfo();

    public abstract Double getStarRating();

    public abstract String getStore();

    public abstract String getHeadline();

    @Deprecated
    public abstract VideoController getVideoController();

    /**
     * Protected, so only subclasses and classes in this package can read the extras.
     */
    protected abstract Object getExtras();

    public interface NativeAdListener {
        void onAdLoaded(NativeAdData nativeAdData);
    }
}
