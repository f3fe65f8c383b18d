package com.google.android.gms.measurement.internal;

import app.common.client.Preconditions;

class UploaderHolder extends ScionHolder {
	protected final Uploader uploader;

	UploaderHolder(Uploader appExecutor) {
		super(appExecutor.getScion());
		// Keeps the executor itself, in addition to what getScion handed to the superclass.
		Preconditions.checkNotNull(appExecutor);
		uploader = appExecutor;
	}
}
