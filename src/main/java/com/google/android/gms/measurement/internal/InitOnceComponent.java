package com.google.android.gms.measurement.internal;

/**
 * Initializes once. checkInitialized throws until the flag is set.
 */
abstract class InitOnceComponent extends ScionHolder {
    private boolean initialized;
    
    InitOnceComponent(Scion services) {
        super(services);
        this.initialized = false;
        scion.onComponentCreated();
    }
    
    protected abstract boolean onInitialize();
    
    protected void beforeInitialize() {}
    
    protected final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }
    
    /**
     * When onInitialize returns true, the flag stays unset, so isInitialized stays false.
     */
    public final void initialize() {
        if (this.initialized)
                throw new IllegalStateException("Can\'t initialize twice");
        
        if (!onInitialize()) {
            scion.onComponentInitialized();
            this.initialized = true;
        }
    }
    
    final boolean isInitialized() {
        if (!this.initialized)
                return false;
        else
            return  true;
    }
    
    /**
     * Runs the beforeInitialize hook before setting the flag. A second call throws.
     */
    public final void initializeDirectly() {
        if (this.initialized)
                throw new IllegalStateException("Can\'t initialize twice");
        
        beforeInitialize();
        scion.onComponentInitialized();
        this.initialized = true;
    }
}
