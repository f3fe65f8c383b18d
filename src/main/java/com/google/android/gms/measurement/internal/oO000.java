package com.google.android.gms.measurement.internal;

import analytics.internal.FlagsProvider;

final class oO000 implements Runnable {
	final oO000OOo OooOO0o;
	final EventParcel 			  OooOO0;
	final AppMetadata 	   OooOO0O;

	oO000(oO000OOo measurementService, EventParcel eventData, AppMetadata clientRequest) {
		this.OooOO0o = measurementService;
		this.OooOO0 = eventData;
		OooOO0O = clientRequest;
	}

	@Override
	public final void run() {
		EventParcel event = this.OooOO0o.o000OO00(this.OooOO0, this.OooOO0O);
		// Flags are initialized before the check below reads them.
		FlagsProvider.ensureDebugMode();
		// The flag picks one of two handlers for the prepared event, and exactly one of them runs.
		if (oO000OOo.o000OooO(this.OooOO0o).OoooO().OooOoo0(
				null, o0O00_2.o0ooOOo)) {
			this.OooOO0o.o000o0Oo(event, this.OooOO0O);
			return;
		}
		oO000OOo.oooo00o(this.OooOO0o, event, this.OooOO0O);
	}
}
