/*
 * Deprecated app-install variant of the legacy mapper. It adds headline, body, call to action,
 * icon, images, store, price and star rating fields, each with a final getter and setter. These
 * sit on top of the media and override state shared through MediatedNativeAdMapper.
 */
package mediation;

import java.util.List;

import app.ads.nativead.NativeAsset;

@Deprecated
public class NativeAppInstallAdMapper extends MediatedNativeAdMapper {
    private String callToAction;
    private String body;
    private String headline;
    private NativeAsset.ImageAsset icon;
    private String store;
    /**
     * Primitive double, unlike the Double in NativeAdMapper: it cannot hold null and reads 0.0
     * until setStarRating is called.
     */
    private double starRating;
    private String price;
    private List<NativeAsset.ImageAsset> images;

    public final String getBody() {
        return body;
    }

    public final String getHeadline() {
        return headline;
    }

    public final String getCallToAction() {
        return callToAction;
    }

    public final NativeAsset.ImageAsset getIcon() {
        return icon;
    }

    public final void setBody(String str) {
        this.body = str;
    }

    public final String getStore() {
        return store;
    }

    public final List<NativeAsset.ImageAsset> getImages() {
        return images;
    }

    public final double getStarRating() {
        return starRating;
    }

    public final String getPrice() {
        return price;
    }

    public final void setHeadline(String str) {
        headline = str;
    }

    public final void setCallToAction(String str) {
        callToAction = str;
    }

    public final void setIcon(NativeAsset.ImageAsset imageAsset) {
        icon = imageAsset;
    }

    public final void setStore(String str) {
        store = str;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public final void setImages(List<NativeAsset.ImageAsset> list) {
        images = list;
    }

    public final void setStarRating(double d) {
        this.starRating = d;
    }

    public final void setPrice(String str) {
        this.price = str;
    }
}
