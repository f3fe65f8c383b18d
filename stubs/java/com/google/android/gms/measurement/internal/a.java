// Stand-in for the analytics SDK's uploader component base: a component of the uploader, initialized once.
package com.google.android.gms.measurement.internal;

abstract class a extends UploaderHolder {
    private boolean initialized;

    a(j uploader) {
        super(uploader);
    }

    protected abstract boolean OooOO0o();

    final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        if (!OooOO0o()) {
            this.initialized = true;
        }
    }
}
