/*
 * Wraps the ad list a source returned; the list is stored and returned as given.
 */
package ads.fetch;

import java.util.List;

import ad.container.AdView;

public class AdResponse {
    private List<AdView> ads;

    public AdResponse(List<AdView> ads) {
        this.ads = ads;
    }

    public List<AdView> getAds() {
        return ads;
    }
}
