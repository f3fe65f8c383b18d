/*
 * Callbacks through which a banner load reports either its error or its success.
 */
package ads.banner;

import ads.fetch.AdError;

public interface BannerListener {
    void onBannerFailed(AdError error);
    void onBannerLoaded();
}
