/*
 * Holds pending ContentCollector requests in insertion order, capped at ten, behind one lock
 * object that guards every read and change of the list and the sequence counter. enqueue stamps
 * each request with the next sequence number and evicts the oldest entry when full. dequeue
 * returns the only entry or the best-scoring one. removeDuplicate drops another entry that matches
 * by content key or by content hash, depending on the ad store's dedup flags.
 */
package app.ads2;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import ads.search.AdServiceLocator;

public final class AdRequestQueue {
    /**
     * Next sequence number to assign; it starts at 0 and grows by one on each enqueue, including
     * enqueues that evict an old entry.
     */
    private int sequence;
    private final Object lock = new Object();
    private List<ContentCollector> requests = new LinkedList();

    public final boolean contains(ContentCollector request) {
        synchronized (this.lock) {
            if (this.requests.contains(request)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Removes at most one entry, the first in list order that is a different object from request
     * but matches it. The match is by content key when hash dedup is disabled, and by content hash
     * when it is enabled and not suppressed. When it is enabled and suppressed, nothing is
     * removed. Returns true only on removal.
     */
    public final boolean removeDuplicate(ContentCollector request) {
        synchronized (this.lock) {
            Iterator<ContentCollector> it = this.requests.iterator();
            while (it.hasNext()) {
                ContentCollector next = it.next();
                if (!AdServiceLocator.getAdsInitializer().getStateTracker().getStore().isHashDedupEnabled()) {
                    if (request != next && next.getContentKey().equals(request.getContentKey())) {
                        it.remove();
                        return true;
                    }
                } else if (!AdServiceLocator.getAdsInitializer().getStateTracker().getStore().isHashDedupSuppressed() && request != next && next.getContentHash().equals(request.getContentHash())) {
                    it.remove();
                    return true;
                }
            }
            return false;
        }
    }

    public final void enqueue(ContentCollector request) {
        synchronized (this.lock) {
            // At ten or more entries the head, which is the oldest, is evicted before the new
            // request is appended, so the size stays at ten.
            if (this.requests.size() >= 10) {
                int size = this.requests.size();
                AdLog.debug(new StringBuilder(41).append("Queue is full, current size = ").append(size).toString());
                this.requests.remove(0);
            }
            // The sequence is set and onEnqueued runs before the request becomes visible in the
            // list.
            int i = this.sequence;
            this.sequence = i + 1;
            request.setSequence(i);
            request.onEnqueued();
            this.requests.add(request);
        }
    }

    public final ContentCollector dequeue(boolean removeElement) {
        synchronized (this.lock) {
            if (this.requests.size() == 0) {
                AdLog.debug("Queue empty");
                return null;
            } else if (this.requests.size() < 2) {
                ContentCollector first = this.requests.get(0);
                if (removeElement) {
                    this.requests.remove(0);
                } else {
                    first.markPeeked();
                }
                return first;
            } else {
                // With several queued requests, the highest-scoring one is always removed.
                int bestScore = Integer.MIN_VALUE;
                ContentCollector best = null;
                int bestIndex = 0;
                int index = 0;
                for (ContentCollector candidate : this.requests) {
                    int score = candidate.getScore();
                    // The strict comparison keeps the earliest of tied scores: for scores 3, 7, 7
                    // the entry at index 1 wins.
                    if (score > bestScore) {
                        best = candidate;
                        bestIndex = index;
                        bestScore = score;
                    }
                    index++;
                }
                this.requests.remove(bestIndex);
                return best;
            }
        }
    }
}
