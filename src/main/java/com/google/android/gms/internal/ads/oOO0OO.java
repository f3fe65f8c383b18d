package com.google.android.gms.internal.ads;

import app.ads2.CloneableFlags;

// Counters for pool operations.
final class oOO0OO
{
    private final CloneableFlags OooO00o;
    // Lookups of a pool that does not exist.
    private int OooO0Oo;
    // Retrievals that found no entry.
    private int OooO0o0;
    // Pools created.
    private int OooO0O0;
    // Pools removed.
    private int OooO0OO;
    // Entries added.
    private int OooO0o;
    
    public oOO0OO() {
        this.OooO00o = new CloneableFlags();
    }
    
    public final void OooO00o() {
        ++this.OooO0Oo;
    }
    
    public final void OooO0O0() {
        ++this.OooO0o0;
    }
    
    public final void OooO0OO() {
        ++this.OooO0O0;
        // Creating a pool raises the enabled flag.
        this.OooO00o.enabled = true;
    }
    
    public final void OooO0Oo() {
        ++this.OooO0OO;
        // Removing a pool raises the pending flag.
        this.OooO00o.pending = true;
    }
    
    // Returns a copy of the flags and clears them.
    public final CloneableFlags OooO0o() {
        // Cloning before clearing returns the flags set since the previous call.
        final CloneableFlags flags = (CloneableFlags)this.OooO00o.clone();
        final CloneableFlags flags2 = this.OooO00o;
        flags2.pending = (flags2.enabled = false);
        return flags;
    }
    
    public final void OooO0o0() {
        ++this.OooO0o;
    }
    
    public final String OooO0oO() {
        // Counters are never reset, so the text reports totals since construction.
        return new StringBuilder().append("\n\tPool does not exist: ").append(this.OooO0Oo).append("\n\tNew pools created: ").append(this.OooO0O0).append("\n\tPools removed: ").append(this.OooO0OO).append("\n\tEntries added: ").append(this.OooO0o).append("\n\tNo entries retrieved: ").append(this.OooO0o0).append("\n").toString();
    }
}
