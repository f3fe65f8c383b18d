package com.google.android.gms.measurement.internal;

/**
 * Initializes once. OooOO0O throws until the flag is set.
 */
abstract class InitOnceComponent extends ScionHolder {
    private boolean initialized;
    
    InitOnceComponent(Scion services) {
        super(services);
        this.initialized = false;
        OooO00o.OooO();
    }
    
    protected abstract boolean OooOO0();
    
    protected void OooO() {}
    
    protected final void OooOO0O() {
        if (!OooOOO()) {
            throw new IllegalStateException("Not initialized");
        }
    }
    
    /**
     * When OooOO0 returns true, the flag stays unset, so OooOOO stays false.
     */
    public final void OooOO0o() {
        if (this.initialized)
                throw new IllegalStateException("Can\'t initialize twice");
        
        if (!OooOO0()) {
            OooO00o.OooO0oO();
            this.initialized = true;
        }
    }
    
    final boolean OooOOO() {
        if (!this.initialized)
                return false;
        else
            return  true;
    }
    
    /**
     * Runs the OooO hook before setting the flag. A second call throws.
     */
    public final void OooOOO0() {
        if (this.initialized)
                throw new IllegalStateException("Can\'t initialize twice");
        
        OooO();
        OooO00o.OooO0oO();
        this.initialized = true;
    }
}
