/*
 * Runnable that serves or fetches one ad for a placement and reports it to a weakly held listener.
 * run registers the task as active, then processRequest either reuses a held unexpired ad or walks
 * the placement's sources through AdFetcher, storing the ad found in the shared NextAdHolder. Only
 * type 1 tasks deliver to the listener, and callbacks are posted to the main thread when the task
 * runs elsewhere. Weak references to listener and tag let callers be collected, and
 * clearReferences cuts delivery.
 */
package ads.request;

import android.os.Handler;
import android.os.Looper;

import ad.container.AdView;

import ads.core.DependencyProvider;
import ads.fetch.AdFetcher;
import ads.fetch.AdResult;

import app.media5.MediaFormat2;
import app.media5.PlaybackConfig;

import com.dalmera.ads.other.AdUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdRequestTask implements Runnable {
    /**
     * Only the value 1 makes the task deliver to the listener; any other value only fills or keeps
     * the shared held ad.
     */
    private int type = 0;
    private PlaybackConfig placement;
    private WeakReference<Object> tag;
    /**
     * Bound to the main looper so listener callbacks arrive on the main thread whichever thread
     * runs the task.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    @Override
    public void run() {
        try {
            DependencyProvider.getInstance().events.makeActive(this);

            processRequest();
        } finally {
            // Placed in finally so the active registration is dropped even when processing throws.
            DependencyProvider.getInstance().events.clearActive(this);
        }
    }

    private void processRequest() {
        NextAdHolder storedAd = DependencyProvider.getInstance().stats;
        // A held, unexpired ad is served without any fetch; for other types it stays held for a
        // later type 1 task.
        if (storedAd.discardExpiredAd()) {
            if (type == 1) notifyLoaded(storedAd.consumeNextAd());
            return;
        }
        if (!AdUtils.NetworkUtils.isNetworkAvailable()) {
            if (type == 1) notifyFailed();
            return;
        }
        // onAdRequestStarted is closed by onAdRequestFailed on failure. On success
        // onAdRequestCompleted is reported instead.
        DependencyProvider.getInstance().config.onAdRequestStarted(placement);
        AdView view = fetchAd();
        if (view == null) {
            DependencyProvider.getInstance().config.onAdRequestFailed(placement);
            // Reached only when every source failed or none was eligible, so the sleep setting is
            // recorded per placement, not per source.
            DependencyProvider.getInstance().prefs.setSleepUntil(placement.getUpdatedAt(), placement.getIndex());
            if (type == 1) notifyFailed();
            return;
        }
        DependencyProvider.getInstance().config.onAdRequestCompleted(view);
        storedAd.setNextAd(view);
        // Without a type 1 request or a live listener the fetched ad stays in the holder instead
        // of being consumed, so it is kept for a later request.
        if (type != 1 || getListener() == null) return;
        notifyLoaded(storedAd.consumeNextAd());
    }


    private WeakReference<AdRequestListener> listener;

    public AdRequestTask(PlaybackConfig placement, int type, Object tag, AdRequestListener listener) {
        this.placement = placement;
        // Weakly held so a queued task does not keep its caller alive; a null listener still gets
        // a wrapper whose get returns null.
        this.listener = new WeakReference<>(listener);
        if (tag != null) this.tag = new WeakReference<>(tag);
        this.type = type;
    }

    private void notifyFailed() {
        // The listener is read now and captured strongly, so a posted callback still fires even if
        // clearReferences runs before it executes.
        final AdRequestListener listener = getListener();
        if (!AdUtils.isMainThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onAdFailed(placement);
                }
            });
        } else {
            if (listener != null) listener.onAdFailed(placement);
        }
    }

    private void notifyLoaded(final AdView view) {
        final AdRequestListener listener = getListener();
        if (!AdUtils.isMainThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onAdLoaded(view);
                }
            });
        } else {
            if (listener != null) listener.onAdLoaded(view);
        }
    }

    // Tries each ad source of the placement in turn until one returns an ad.
    private AdView fetchAd() {
        // Copied so sorting and removing entries leave the placement's own list untouched; an
        // empty list makes the method return null at once.
        List<MediaFormat2> info = new ArrayList<>(placement.getEntries());
        AdUtils.AdHelper.sortByLastShowTime(placement, info);
        while (info.size() > 0) {
            MediaFormat2 request = info.remove(0);
            // Filtered entries are skipped without calling onProviderAdRequestStarted.
            if (AdUtils.AdHelper.shouldFilter(placement, request)) continue;
            AdFetcher fetcher = new AdFetcher(placement, request);
            DependencyProvider.getInstance().config.onProviderAdRequestStarted(request);
            AdResult result = fetcher.fetch();
            if (result.isSuccess()) {
                // The first ad is present because AdFetcher turns an empty success into an error.
                AdView view = result.getResponse().getAds().get(0);
                DependencyProvider.getInstance().config.onProviderAdRequestCompleted(view);
                return view;
            } else {
                DependencyProvider.getInstance().config.onProviderAdRequestFailed(request, result.getError());
                // Each failed source is stamped with the current time and the loop moves on to the
                // next entry.
                DependencyProvider.getInstance().prefs.setLastNotWorkedTime(placement, request, System.currentTimeMillis());
            }
        }
        return null;
    }

    private AdRequestListener getListener() {
        WeakReference<AdRequestListener> ref = listener;
        if (ref == null) return null;
        return ref.get();
    }

    public Object getTag() {
        // Returns null both when no tag was given and when the tag object has been collected or
        // cleared.
        WeakReference<Object> ref = tag;
        if (ref == null) return null;
        return ref.get();
    }

    /**
     * Afterwards getListener and getTag return null, so later notifications are skipped unless a
     * callback was already captured and posted.
     */
    public void clearReferences() {
        WeakReference<AdRequestListener> listenerRef = listener;
        if (listenerRef != null) listenerRef.clear();
        listener = null;

        WeakReference<Object> tagRef = tag;
        if (tagRef != null) tagRef.clear();
        tag = null;
    }
}
