package com.google.android.gms.measurement.internal;

final class DelayedUploadRunnable extends DelayedRunnable {
	final O0OO00 scheduler;

	DelayedUploadRunnable(O0OO00 uploadOwner, ScionServices provider) {
		super(provider);
		scheduler = uploadOwner;
	}

	@Override
	public final void run() {
		// OooOOO0 runs on the owner before the upload is logged and started.
		scheduler.OooOOO0();
		scheduler.scion.getLog().verbose().log("Starting upload from DelayedRunnable");
		scheduler.uploader.OooOoOO();
	}
}
