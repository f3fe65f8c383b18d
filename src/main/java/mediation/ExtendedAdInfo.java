/*
 * Adds native-ad options to the request settings: an asset visibility map, a banner flag,
 * multi-image and custom-click flags, and AdChoices settings.
 */
package mediation;

import java.util.Map;

import app.ads.nativead.NativeAdOptions;

public interface ExtendedAdInfo extends AdRequestSettings {
    Map<String, Boolean> getAssetVisibility();

    boolean isBannerAd();

    boolean isRequestMultipleImages();

    boolean isCustomClickEnabled();

    NativeAdOptions getAdChoices();

    boolean isAdChoicesEnabled();
}
