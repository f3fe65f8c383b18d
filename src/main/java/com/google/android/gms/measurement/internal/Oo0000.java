package com.google.android.gms.measurement.internal;

import app.common.client.Preconditions;

class Oo0000 extends ooOOOOoo {
	protected final j OooO0O0;

	Oo0000(j appExecutor) {
		super(appExecutor.Ooooo00());
		// Keeps the executor itself, in addition to what Ooooo00 handed to the superclass.
		Preconditions.checkNotNull(appExecutor);
		OooO0O0 = appExecutor;
	}
}
