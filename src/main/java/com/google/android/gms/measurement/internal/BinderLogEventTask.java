package com.google.android.gms.measurement.internal;

import analytics.internal.FlagsProvider;

final class BinderLogEventTask implements Runnable {
	final MeasurementServiceBinder service;
	final EventParcel 			  event;
	final AppMetadata 	   request;

	BinderLogEventTask(MeasurementServiceBinder measurementService, EventParcel eventData, AppMetadata clientRequest) {
		this.service = measurementService;
		this.event = eventData;
		request = clientRequest;
	}

	@Override
	public final void run() {
		EventParcel event = this.service.o000OO00(this.event, this.request);
		// Flags are initialized before the check below reads them.
		FlagsProvider.ensureDebugMode();
		// The flag picks one of two handlers for the prepared event, and exactly one of them runs.
		if (MeasurementServiceBinder.o000OooO(this.service).getConfig().getBoolean(
				null, ServiceFlags.o0ooOOo)) {
			this.service.o000o0Oo(event, this.request);
			return;
		}
		MeasurementServiceBinder.oooo00o(this.service, event, this.request);
	}
}
