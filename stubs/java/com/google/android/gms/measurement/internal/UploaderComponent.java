// Stand-in for the analytics SDK's uploader component base: a component of the uploader, initialized once.
package com.google.android.gms.measurement.internal;

abstract class UploaderComponent extends UploaderHolder {
    private boolean initialized;

    UploaderComponent(Uploader uploader) {
        super(uploader);
    }

    protected abstract boolean onInitialize();

    final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        if (!onInitialize()) {
            this.initialized = true;
        }
    }
}
