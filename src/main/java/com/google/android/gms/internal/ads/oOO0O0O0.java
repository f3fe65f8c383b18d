package com.google.android.gms.internal.ads;

import java.util.LinkedList;

import ads.search.AdServiceLocator;
import app.ads2.AdHolder;
import app.ads2.CloneableState;

// Bounded queue whose entries expire after a maximum age.
final class oOO0O0O0
{
    // Entries, oldest first.
    private final LinkedList<AdHolder<?>> OooO00o;
    // Maximum number of entries.
    private final int OooO0O0;
    // Maximum entry age.
    private final int OooO0OO;
    private final ooooO0O0 OooO0Oo;
    
    /**
     * The maximum age is compared with differences of currentTimeMillis values, so it is in
     * milliseconds.
     */
    public oOO0O0O0(final int maxSize, final int maxAgeMillis) {
        this.OooO00o = new LinkedList<AdHolder<?>>();
        this.OooO0O0 = maxSize;
        this.OooO0OO = maxAgeMillis;
        this.OooO0Oo = new ooooO0O0();
    }
    
    // Removes expired entries from the head of the queue.
    private final void OooO0oo() {
        while (!this.OooO00o.isEmpty()) {
            final AdHolder<?> first = this.OooO00o.getFirst();
            // Entries exactly at the maximum age expire. With a max age of 1000 and a load time of
            // 5000, the entry is kept at 5999 and removed at 6000. The scan stops at the first
            // young entry because entries are kept oldest first.
            if (AdServiceLocator.getClock().currentTimeMillis() - first.loadTime < this.OooO0OO) {
                break;
            }
            // Each expired entry is counted before it is removed.
            this.OooO0Oo.OooO0oO();
            this.OooO00o.remove();
        }
    }
    
    public final boolean OooO(final AdHolder<?> e) {
        this.OooO0Oo.OooO0o0();
        this.OooO0oo();
        // Expired entries are purged first, so only live ones count. A full queue rejects the new
        // entry without evicting. A max size of 0 rejects every add, and a negative max size never
        // matches, so the queue has no bound.
        if (this.OooO00o.size() == this.OooO0O0) {
            return false;
        }
        return this.OooO00o.add(e);
    }
    
    public final long OooO00o() {
        return this.OooO0Oo.OooO00o();
    }
    
    public final int OooO0O0() {
        // The count excludes expired entries.
        this.OooO0oo();
        return this.OooO00o.size();
    }
    
    public final AdHolder<?> OooO0OO() {
        this.OooO0Oo.OooO0o0();
        this.OooO0oo();
        if (this.OooO00o.isEmpty()) {
            return null;
        }
        final AdHolder<?> holder = this.OooO00o.remove();
        // Statistics are updated only when a non-null entry is taken.
        if (holder != null) {
            this.OooO0Oo.OooO0o();
        }
        return holder;
    }
    
    public final long OooO0Oo() {
        return this.OooO0Oo.OooO0O0();
    }
    
    public final String OooO0o() {
        return this.OooO0Oo.OooO0Oo();
    }
    
    public final int OooO0o0() {
        return this.OooO0Oo.OooO0OO();
    }
    
    public final CloneableState OooO0oO() {
        return this.OooO0Oo.OooO0oo();
    }
}
