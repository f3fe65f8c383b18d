/*
 * Wraps one adapter object and records which kind it holds in a type code: 1 native, 2 banner, 3
 * interstitial, 5 rewarded. Each constructor sets one field and its code, so the other getters
 * return null. toString uses the code to pick the web page URL of the held object.
 */
package mediation.holder;

import app.media3.Channel;
import app.media3.Media;
import app.media3.MediaList;
import app.model4.ViewState;

public class AdapterHolder {

    private MediaList bannerAdapter;
    private Media nativeAdapter;
    private Channel interstitialAdapter;
    private ViewState rewardedAdapter;

    /**
     * Set only by the constructors, to 1, 2, 3 or 5; 4 is not used.
     */
    private int typeCode;

    public AdapterHolder(MediaList bannerAdapter) {
        this.bannerAdapter = bannerAdapter;
        this.typeCode = 2;
    }

    public AdapterHolder(Channel interstitialAdapter) {
        this.interstitialAdapter = interstitialAdapter;
        this.typeCode = 3;
    }

    public AdapterHolder(Media nativeAdapter) {
        this.nativeAdapter = nativeAdapter;
        this.typeCode = 1;
    }

    public AdapterHolder(ViewState rewardedAdapter) {
        this.rewardedAdapter = rewardedAdapter;
        this.typeCode = 5;
    }

    public Media getNativeAdapter() {
        return nativeAdapter;
    }

    public MediaList getBannerAdapter() {
        return bannerAdapter;
    }

    public ViewState getRewardedAdapter() {  return rewardedAdapter; }

    public int getTypeCode(){
        return typeCode;
    }

    public Channel getInterstitialAdapter() {
        return interstitialAdapter;
    }

    @Override
    public String toString() {
        switch (typeCode) {
            case 1:
                return nativeAdapter.getWebPageUrl();
            case 2:
                return bannerAdapter.getWebPageUrl();
            case 3:
                return interstitialAdapter.getWebPageUrl();
            case 5:
                // For a rewarded entry, the URL comes from the links source when links exist, and
                // otherwise from the profile's media list.
                return rewardedAdapter.getLinks() != null ? rewardedAdapter.getLinks().getSource().getWebPageUrl() : rewardedAdapter.getProfile().getMediaList().getWebPageUrl();
            default:
                return "-";
        }
    }
}
