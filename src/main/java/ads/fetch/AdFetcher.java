/*
 * Runs one ad source of a placement and turns its outcome into an AdResult. fetch picks a loader
 * from the request's getWidth value and turns a missing or empty success into an error. It then
 * drops ads matching the placement's patterns, prepares the remaining views for display, and
 * reports either the error text or the first ad's id with the elapsed milliseconds. A successful
 * result has passed both emptiness checks, so callers can read its first ad.
 */
package ads.fetch;

import ad.container.AdView;

import ads.banner.ConcreteBannerAd;
import ads.loader.AdRequestLoader;
import ads.model.BaseAd;
import ads.task.AdLoadTask;

import app.media5.MediaFormat2;
import app.media5.PlaybackConfig;

import com.dalmera.ads.other.AdUtils;

import java.util.Iterator;

public class AdFetcher {
    MediaFormat2 request;
    PlaybackConfig placement;

    public AdFetcher(PlaybackConfig placement, MediaFormat2 request) {
        this.request = request;
        this.placement = placement;
    }

    public AdResult fetch() {
        AdUtils.EventTracker.trackStatus(request.getWidth());
        long start = System.currentTimeMillis();
        AdResult result = null;
        AdLoadTask task = null;

        // Values 45 and 47 fall through their empty blocks into the banner branch with 46; any
        // value without a case leaves result null, which the next check reports as a timeout.
        switch (request.getWidth()) {
            case 45: {
            }
            case 47: {
            }
            case 46: {
                task = new ConcreteBannerAd(placement, request);
                result = task.execute();
                break;
            }
            case 48: {
                task = new AdRequestLoader(placement, request);
                result = task.execute();
                break;
            }
        }


        if (result == null || (result.isSuccess() && AdUtils.isCollectionEmpty(result.getResponse().getAds()))) {
            result = new AdResult(new AdError("timed out", -97));
        }

        // Drop ads matching the placement's blocked patterns.
        if (result.isSuccess()) {
            // Removal goes through the iterator, so the response's own list is edited in place and
            // must support Iterator.remove.
            Iterator<AdView> iterator = result.getResponse().getAds().iterator();
            while (iterator.hasNext()) {
                AdView view = iterator.next();
                if (AdUtils.AdHelper.matchesPatterns(view, placement.getPatterns())) {
                    iterator.remove();
                }
            }
            // Removing every ad turns the success into an error, so no success leaves here with an
            // empty list.
            if (AdUtils.isCollectionEmpty(result.getResponse().getAds())) {
                result = new AdResult(new AdError("blacklisted ad served", -84));
            }
        }

        if (result.isSuccess()) {
            for (AdView view : result.getResponse().getAds()) {
                view.restoreState();

                if (view instanceof BaseAd) {
                    ((BaseAd) view).showAll();
                }
            }
        }

        // The elapsed time covers loading, filtering and view preparation, not only the loader
        // call.
        long diff = System.currentTimeMillis() - start;

        if (!result.isSuccess()) {
            AdUtils.EventTracker.trackEvent(request.getWidth(), result.getError().toString(), diff);
        } else {
            // Index 0 exists because both emptiness checks above replaced an empty success with an
            // error.
            AdView view = result.getResponse().getAds().get(0);
            AdUtils.EventTracker.trackTimed(request.getWidth(), diff, view.getAdId());
        }
        return result;
    }
}
