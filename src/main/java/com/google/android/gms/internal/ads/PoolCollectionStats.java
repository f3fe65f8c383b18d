package com.google.android.gms.internal.ads;

import app.ads2.CloneableFlags;

// Counters for pool operations.
final class PoolCollectionStats
{
    private final CloneableFlags eventFlags;
    // Lookups of a pool that does not exist.
    private int missingPoolLookups;
    // Retrievals that found no entry.
    private int emptyRetrievals;
    // Pools created.
    private int poolsCreated;
    // Pools removed.
    private int poolsRemoved;
    // Entries added.
    private int entriesAdded;
    
    public PoolCollectionStats() {
        this.eventFlags = new CloneableFlags();
    }
    
    public final void recordMissingPool() {
        ++this.missingPoolLookups;
    }
    
    public final void recordEmptyRetrieval() {
        ++this.emptyRetrievals;
    }
    
    public final void recordPoolCreated() {
        ++this.poolsCreated;
        // Creating a pool raises the enabled flag.
        this.eventFlags.enabled = true;
    }
    
    public final void recordPoolRemoved() {
        ++this.poolsRemoved;
        // Removing a pool raises the pending flag.
        this.eventFlags.pending = true;
    }
    
    // Returns a copy of the flags and clears them.
    public final CloneableFlags takeFlags() {
        // Cloning before clearing returns the flags set since the previous call.
        final CloneableFlags flags = (CloneableFlags)this.eventFlags.clone();
        final CloneableFlags flags2 = this.eventFlags;
        flags2.pending = (flags2.enabled = false);
        return flags;
    }
    
    public final void recordEntryAdded() {
        ++this.entriesAdded;
    }
    
    public final String describe() {
        // Counters are never reset, so the text reports totals since construction.
        return new StringBuilder().append("\n\tPool does not exist: ").append(this.missingPoolLookups).append("\n\tNew pools created: ").append(this.poolsCreated).append("\n\tPools removed: ").append(this.poolsRemoved).append("\n\tEntries added: ").append(this.entriesAdded).append("\n\tNo entries retrieved: ").append(this.emptyRetrievals).append("\n").toString();
    }
}
