// Stand-in for the analytics SDK's scion component base: a component that is initialized once.
package com.google.android.gms.measurement.internal;

abstract class o0OO000_2 extends ScionHolder {
    private boolean initialized;

    o0OO000_2(Scion scion) {
        super(scion);
        scion.onComponentCreated();
    }

    protected abstract boolean OooOOO();

    final void OooO() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        if (!OooOOO()) {
            scion.onComponentInitialized();
            this.initialized = true;
        }
    }
}
