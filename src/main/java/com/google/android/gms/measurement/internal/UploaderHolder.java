package com.google.android.gms.measurement.internal;

import app.common.client.Preconditions;

class UploaderHolder extends ScionHolder {
	protected final j uploader;

	UploaderHolder(j appExecutor) {
		super(appExecutor.Ooooo00());
		// Keeps the executor itself, in addition to what Ooooo00 handed to the superclass.
		Preconditions.checkNotNull(appExecutor);
		uploader = appExecutor;
	}
}
