package ads.request;

import ad.container.AdView;

import com.dalmera.ads.other.AdUtils;

/**
 * Holds at most one ready ad between requests.
 */
public class NextAdHolder {
    private AdView nextToServeAd;

    /**
     * Throws when empty. Callers check discardExpiredAd first.
     */
    public AdView consumeNextAd() {
        if (nextToServeAd == null)
            throw new IllegalStateException("consumeNextAd cannot be called when nextToServeAd is null");
        AdView view = nextToServeAd;
        nextToServeAd = null;
        return view;
    }

    // Drops the held ad if it has expired; returns whether an ad is still held.
    public boolean discardExpiredAd() {
        // isExpired is also called with a null ad. An expired ad is destroyed before it is dropped.
        if (AdUtils.AdHelper.isExpired(nextToServeAd)) {
            if (nextToServeAd != null) {
                nextToServeAd.destroy();
            }
            nextToServeAd = null;
        }
        return nextToServeAd != null;
    }

    /**
     * Unlike the expiry path, the cleared ad is not destroyed.
     */
    public void clearNextAd() {
        setNextAd(null);
    }

    public void setNextAd(AdView view) {
        nextToServeAd = view;
    }
}
