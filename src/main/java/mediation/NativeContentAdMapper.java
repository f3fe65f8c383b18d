/*
 * Deprecated content-ad variant of the legacy mapper. It adds headline, body, advertiser, call to
 * action, a logo image and an image list, each with a final getter and setter, to the state shared
 * through MediatedNativeAdMapper.
 */
package mediation;

import java.util.List;

import app.ads.nativead.NativeAsset;

@Deprecated
public class NativeContentAdMapper extends MediatedNativeAdMapper {
    private String headline;
    private String body;
    private String advertiser;
    private String callToAction;
    /**
     * Holds a logo where the app-install mapper holds an icon; it is null until setLogo is called.
     */
    private NativeAsset.ImageAsset logo;
    private List<NativeAsset.ImageAsset> images;

    public final String getAdvertiser() {
        return advertiser;
    }

    public final String getCallToAction() {
        return callToAction;
    }

    public final String getBody() {
        return body;
    }

    public final String getHeadline() {
        return headline;
    }

    public final void setCallToAction(String str) {
        callToAction = str;
    }

    public final NativeAsset.ImageAsset getLogo() {
        return logo;
    }

    public final List<NativeAsset.ImageAsset> getImages() {
        return images;
    }

    public final void setAdvertiser(String str) {
        advertiser = str;
    }

    public final void setBody(String str) {
        body = str;
    }

    /**
     * Stores the list reference itself, not a copy.
     */
    public final void setImages(List<NativeAsset.ImageAsset> list) {
        images = list;
    }

    public final void setHeadline(String str) {
        headline = str;
    }

    public final void setLogo(NativeAsset.ImageAsset imageAsset) {
        logo = imageAsset;
    }
}
