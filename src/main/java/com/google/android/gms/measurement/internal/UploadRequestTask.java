package com.google.android.gms.measurement.internal;

final class UploadRequestTask implements Runnable {
    final Uploader uploader;
    final Runnable task;

    /**
     * The delegate is not stored; only the executor and task are kept.
     */
    UploadRequestTask(AppMeasurementServiceHelper delegate, Uploader executor, Runnable task) {
        this.uploader = executor;
        this.task = task;
    }

    @Override
    public final void run() {
        // The task runs between these two executor calls, in this order.
        uploader.OooO0o0();
        uploader.runAfterUpload(task);
        uploader.upload();
    }
}
