package com.google.android.gms.measurement.internal;

import app.measurement.ConsentSettings;

final class ApplyConsentTask implements Runnable {
	final ScionFrontend 	frontend;
	final ConsentSettings settings;
	final int 					  OooOO0O;
	final boolean					force;
	final long 					  OooOO0o;

	ApplyConsentTask(ScionFrontend outer, ConsentSettings consentSettings, int eventType, long timestamp, boolean forceFlag) {
		this.frontend = outer;
		this.settings = consentSettings;
		this.OooOO0O = eventType;
		this.OooOO0o = timestamp;
		this.force = forceFlag;
	}

	@Override
	public final void run() {
		frontend.Oooo0OO(settings);
		// The settings go through Oooo0OO before the call, and the fifth argument is always false
		// whatever the input.
		ScionFrontend.access$800(frontend, settings, OooOO0O, OooOO0o, false, force);
	}
}
