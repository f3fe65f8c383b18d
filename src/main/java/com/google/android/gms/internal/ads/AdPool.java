/*
 * Holds ad holders in a FIFO list capped at maxSize. Before every add, poll and size call it drops
 * entries from the head whose loadTime is at least maxAgeMillis old. Purging stops at the first
 * fresh entry, so it depends on entries being appended in load-time order. PoolStats records each
 * access and each stale or valid retrieval, and the remaining getters only read it.
 */
package com.google.android.gms.internal.ads;

import java.util.LinkedList;

import ads.search.AdServiceLocator;
import app.ads2.AdHolder;
import app.ads2.CloneableState;

// Bounded queue whose entries expire after a maximum age.
final class AdPool
{
    // Entries, oldest first.
    private final LinkedList<AdHolder<?>> entries;
    // Maximum number of entries.
    private final int maxSize;
    // Maximum entry age.
    private final int maxAgeMillis;
    /**
     * Usage counters and timestamps, reported through the delegating getters below.
     */
    private final PoolStats stats;
    
    public AdPool(final int maxSize, final int maxAgeMillis) {
        this.entries = new LinkedList<AdHolder<?>>();
        this.maxSize = maxSize;
        this.maxAgeMillis = maxAgeMillis;
        this.stats = new PoolStats();
    }
    
    // Removes expired entries from the head of the queue.
    private final void purgeExpired() {
        while (!this.entries.isEmpty()) {
            final AdHolder<?> first = this.entries.getFirst();
            // Example: with maxAgeMillis 1000 and loadTime 5000, the entry is kept at time 5999
            // (999 < 1000) and removed at 6000.
            if (AdServiceLocator.getClock().currentTimeMillis() - first.loadTime < this.maxAgeMillis) {
                break;
            }
            // An expired entry counts as a stale retrieval even though it is never handed out.
            this.stats.recordStaleRetrieval();
            this.entries.remove();
        }
    }
    
    public final boolean add(final AdHolder<?> e) {
        this.stats.recordAccess();
        this.purgeExpired();
        // The full check runs after purging, so expired entries free room first. A full pool
        // rejects the new entry instead of evicting an old one.
        if (this.entries.size() == this.maxSize) {
            return false;
        }
        return this.entries.add(e);
    }
    
    public final long getCreatedMillis() {
        return this.stats.getCreatedMillis();
    }
    
    public final int size() {
        // Reading the size can itself remove expired entries and update the stale count.
        this.purgeExpired();
        return this.entries.size();
    }
    
    public final AdHolder<?> poll() {
        this.stats.recordAccess();
        this.purgeExpired();
        if (this.entries.isEmpty()) {
            return null;
        }
        final AdHolder<?> holder = this.entries.remove();
        // A null entry is returned as is, without counting as a valid retrieval.
        if (holder != null) {
            this.stats.recordValidRetrieval();
        }
        return holder;
    }
    
    public final long getLastAccessMillis() {
        return this.stats.getLastAccessMillis();
    }
    
    public final String describeStats() {
        return this.stats.describe();
    }
    
    public final int getAccessCount() {
        return this.stats.getAccessCount();
    }
    
    public final CloneableState takeStatsSnapshot() {
        return this.stats.takeSnapshot();
    }
}
