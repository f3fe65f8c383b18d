// Stand-in for the analytics SDK's scion component base: a component that is initialized once.
package com.google.android.gms.measurement.internal;

abstract class ScionComponent extends ScionHolder {
    private boolean initialized;

    ScionComponent(Scion scion) {
        super(scion);
        scion.onComponentCreated();
    }

    protected abstract boolean onInitialize();

    final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        if (!onInitialize()) {
            scion.onComponentInitialized();
            this.initialized = true;
        }
    }
}
