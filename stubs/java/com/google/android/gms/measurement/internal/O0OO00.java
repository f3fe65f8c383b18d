// Stand-in for the analytics SDK's upload scheduler: it runs the uploader's upload after a delay.
package com.google.android.gms.measurement.internal;

final class O0OO00 extends a {
    private final DelayedUploadRunnable delayedUpload;

    O0OO00(j uploader) {
        super(uploader);
        this.delayedUpload = new DelayedUploadRunnable(this, uploader.Ooooo00());
    }

    @Override
    protected final boolean OooOO0o() {
        return false;
    }

    final void OooOOO(long delayMillis) {
        if (!this.delayedUpload.isScheduled()) {
            scion.getLog().verbose().log("Scheduling upload, millis", delayMillis);
            this.delayedUpload.schedule(delayMillis);
        }
    }

    final void OooOOO0() {
        this.delayedUpload.cancel();
    }
}
