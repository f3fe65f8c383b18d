package com.google.android.gms.measurement.internal;

final class oO0000O implements Runnable {
	final oO000OOo OooOO0O;
	final AppMetadata  OooOO0;

	oO0000O(oO000OOo service, AppMetadata clientRequest) {
		this.OooOO0O = service;
		OooOO0 = clientRequest;
	}

	@Override
	public final void run() {
		// OooO0o0 is called on the service before the request reaches putAppMetadata.
		oO000OOo.o000OooO(OooOO0O).OooO0o0();
		oO000OOo.o000OooO(OooOO0O).putAppMetadata(this.OooOO0);
	}
}
