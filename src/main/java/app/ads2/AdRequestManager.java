/*
 * Collects ad request timing objects and session signals and packs them into a Bundle for an ad
 * request. Pending AdRequestTiming objects sit in a set guarded by lock. addAd and restoreAds fill
 * it, and buildBundle drains it, writes each entry under "ads" and hands the drained set to the
 * caller's consumer. The AdSession collector is changed under the same lock by addSignal,
 * resetSignals and stopSignals. onResult either saves or restores the session request count
 * through the ConsentManager, and createAd and buildBundle share one Sequence for request ids.
 */
package app.ads2;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;

import ads.search.AdServiceLocator;
import com.google.android.gms.common.util.Clock;

public final class AdRequestManager implements BooleanCallback {
    private final Object lock = new Object();
    private final HashSet<AdRequestTiming> pendingAds = new HashSet<>();
    private final HashSet<UnusableObject> signalListeners = new HashSet<>();
    private final AdSession signalCollector;
    private final ConsentManager signalStore;
    private final Sequence requestIdFactory;

    public AdRequestManager(String adUnitId, ConsentManager signalStore) {
        this.signalCollector = new AdSession(adUnitId, signalStore);
        this.signalStore = signalStore;
        this.requestIdFactory = new Sequence();
    }

    @Override
    public final void onResult(boolean isBackground) {
        long now = AdServiceLocator.getClock().currentTimeMillis();
        if (isBackground) {
            // A true flag restores the saved count unless the saved timestamp is older than the
            // configured interval, in which case the session restarts at -1. For example, with a
            // timestamp saved at 1000, now at 5000 and an interval of 3000, 4000 > 3000 gives -1.
            if (now - this.signalStore.getTimestamp() > GlobalServices.getStorage().get(AdFlags.SESSION_RESET_INTERVAL)
                    .longValue()) {
                this.signalCollector.requestsInSession = -1;
            } else {
                this.signalCollector.requestsInSession = this.signalStore.getCount();
            }
        } else {
            // A false flag stores the current time and count, so a later true call can measure the
            // elapsed time against this timestamp.
            this.signalStore.setTimestamp(now);
            this.signalStore.setCount(this.signalCollector.requestsInSession);
        }
    }

    public final Bundle buildBundle(Context context, SetConsumer pendingCollector) {
        // The pending set is copied and cleared in one locked step, so an ad added during the rest
        // of the build goes into the next bundle and is neither lost nor sent twice.
        HashSet<AdRequestTiming> pending = new HashSet<>();
        synchronized (this.lock) {
            pending.addAll(this.pendingAds);
            this.pendingAds.clear();
        }
        Bundle bundle = new Bundle();
        bundle.putBundle(
                "app",
                this.signalCollector.buildBundle(context, this.requestIdFactory.last()));
        Bundle slots = new Bundle();
        for (UnusableObject listener : this.signalListeners) {
            throw new NoSuchMethodError();
        }
        bundle.putBundle("slots", slots);
        ArrayList ads = new ArrayList();
        for (AdRequestTiming ad : pending) {
            ads.add(ad.toBundle());
        }
        bundle.putParcelableArrayList("ads", ads);
        // The consumer gets the same set that was serialized, not pendingAds, which is already
        // empty by now.
        pendingCollector.accept(pending);
        return bundle;
    }

    /**
     * Each call takes the next id from requestIdFactory, while buildBundle reports last().
     */
    public final AdRequestTiming createAd(Clock clock, String source) {
        return new AdRequestTiming(clock, this,
                this.requestIdFactory.next(), source);
    }

    public final void addSignal(AdRequestParcel request, long time) {
        synchronized (this.lock) {
            this.signalCollector.recordRequest(request, time);
        }
    }

    public final void addAd(AdRequestTiming ad) {
        synchronized (this.lock) {
            this.pendingAds.add(ad);
        }
    }

    public final void restoreAds(HashSet<AdRequestTiming> ads) {
        synchronized (this.lock) {
            this.pendingAds.addAll(ads);
        }
    }

    public final void resetSignals() {
        synchronized (this.lock) {
            this.signalCollector.recordImpression();
        }
    }

    public final void stopSignals() {
        synchronized (this.lock) {
            this.signalCollector.recordClick();
        }
    }
}
