// Stand-in for the analytics SDK's upload scheduler: it runs the uploader's upload after a delay.
package com.google.android.gms.measurement.internal;

final class UploadScheduler extends UploaderComponent {
    private final DelayedUploadRunnable delayedUpload;

    UploadScheduler(Uploader uploader) {
        super(uploader);
        this.delayedUpload = new DelayedUploadRunnable(this, uploader.getScion());
    }

    @Override
    protected final boolean onInitialize() {
        return false;
    }

    final void scheduleUpload(long delayMillis) {
        if (!this.delayedUpload.isScheduled()) {
            scion.getLog().verbose().log("Scheduling upload, millis", delayMillis);
            this.delayedUpload.schedule(delayMillis);
        }
    }

    final void cancelUpload() {
        this.delayedUpload.cancel();
    }
}
