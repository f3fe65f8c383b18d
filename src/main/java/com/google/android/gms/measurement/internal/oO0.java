package com.google.android.gms.measurement.internal;

import app.measurement.ConsentSettings;

final class oO0 implements Runnable {
	final oO0O00O 	OooOOO;
	final ConsentSettings OooOO0;
	final int 					  OooOO0O;
	final boolean					OooOOO0;
	final long 					  OooOO0o;

	oO0(oO0O00O outer, ConsentSettings consentSettings, int eventType, long timestamp, boolean forceFlag) {
		this.OooOOO = outer;
		this.OooOO0 = consentSettings;
		this.OooOO0O = eventType;
		this.OooOO0o = timestamp;
		this.OooOOO0 = forceFlag;
	}

	@Override
	public final void run() {
		OooOOO.Oooo0OO(OooOO0);
		// The settings go through Oooo0OO before the call, and the fifth argument is always false
		// whatever the input.
		oO0O00O.access$800(OooOOO, OooOO0, OooOO0O, OooOO0o, false, OooOOO0);
	}
}
