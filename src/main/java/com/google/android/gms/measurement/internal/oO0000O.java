package com.google.android.gms.measurement.internal;

final class oO0000O implements Runnable {
	final MeasurementServiceBinder OooOO0O;
	final AppMetadata  OooOO0;

	oO0000O(MeasurementServiceBinder service, AppMetadata clientRequest) {
		this.OooOO0O = service;
		OooOO0 = clientRequest;
	}

	@Override
	public final void run() {
		// OooO0o0 is called on the service before the request reaches putAppMetadata.
		MeasurementServiceBinder.o000OooO(OooOO0O).OooO0o0();
		MeasurementServiceBinder.o000OooO(OooOO0O).putAppMetadata(this.OooOO0);
	}
}
