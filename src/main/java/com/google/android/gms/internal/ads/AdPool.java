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
    private final PoolStats stats;
    
    /**
     * The maximum age is compared with differences of currentTimeMillis values, so it is in
     * milliseconds.
     */
    public AdPool(final int maxSize, final int maxAgeMillis) {
        this.entries = new LinkedList<AdHolder<?>>();
        this.maxSize = maxSize;
        this.maxAgeMillis = maxAgeMillis;
        this.stats = new PoolStats();
    }
    
    // Removes expired entries from the head of the queue.
    private final void OooO0oo() {
        while (!this.entries.isEmpty()) {
            final AdHolder<?> first = this.entries.getFirst();
            // Entries exactly at the maximum age expire. With a max age of 1000 and a load time of
            // 5000, the entry is kept at 5999 and removed at 6000. The scan stops at the first
            // young entry because entries are kept oldest first.
            if (AdServiceLocator.getClock().currentTimeMillis() - first.loadTime < this.maxAgeMillis) {
                break;
            }
            // Each expired entry is counted before it is removed.
            this.stats.OooO0oO();
            this.entries.remove();
        }
    }
    
    public final boolean OooO(final AdHolder<?> e) {
        this.stats.OooO0o0();
        this.OooO0oo();
        // Expired entries are purged first, so only live ones count. A full queue rejects the new
        // entry without evicting. A max size of 0 rejects every add, and a negative max size never
        // matches, so the queue has no bound.
        if (this.entries.size() == this.maxSize) {
            return false;
        }
        return this.entries.add(e);
    }
    
    public final long OooO00o() {
        return this.stats.OooO00o();
    }
    
    public final int OooO0O0() {
        // The count excludes expired entries.
        this.OooO0oo();
        return this.entries.size();
    }
    
    public final AdHolder<?> OooO0OO() {
        this.stats.OooO0o0();
        this.OooO0oo();
        if (this.entries.isEmpty()) {
            return null;
        }
        final AdHolder<?> holder = this.entries.remove();
        // Statistics are updated only when a non-null entry is taken.
        if (holder != null) {
            this.stats.OooO0o();
        }
        return holder;
    }
    
    public final long OooO0Oo() {
        return this.stats.OooO0O0();
    }
    
    public final String OooO0o() {
        return this.stats.OooO0Oo();
    }
    
    public final int OooO0o0() {
        return this.stats.OooO0OO();
    }
    
    public final CloneableState OooO0oO() {
        return this.stats.OooO0oo();
    }
}
