package com.google.android.gms.measurement.internal;

final class DelayedUploadRunnable extends DelayedRunnable {
	final UploadScheduler scheduler;

	DelayedUploadRunnable(UploadScheduler uploadOwner, ScionServices provider) {
		super(provider);
		scheduler = uploadOwner;
	}

	@Override
	public final void run() {
		// cancelUpload runs on the owner before the upload is logged and started.
		scheduler.cancelUpload();
		scheduler.scion.getLog().verbose().log("Starting upload from DelayedRunnable");
		scheduler.uploader.upload();
	}
}
