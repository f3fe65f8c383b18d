package com.google.android.gms.measurement.internal;

final class oO000O0 implements Runnable {
	final oO000OOo OooOO0o;
	final EventParcel 			  OooOO0;
	final String 				   OooOO0O;

	oO000O0(oO000OOo measurementService, EventParcel eventData, String phoneNumber) {
		OooOO0o = measurementService;
		OooOO0 = eventData;
		this.OooOO0O = phoneNumber;
	}

	@Override
	public final void run() {
		// Same order as oO0000O: OooO0o0 runs first, then the event and string go to OooOO0.
		oO000OOo.o000OooO(OooOO0o).OooO0o0();
		oO000OOo.o000OooO(OooOO0o).OooOO0(OooOO0, OooOO0O);
	}
}
