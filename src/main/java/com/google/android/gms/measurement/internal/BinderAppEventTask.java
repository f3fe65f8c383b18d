package com.google.android.gms.measurement.internal;

final class BinderAppEventTask implements Runnable {
	final MeasurementServiceBinder service;
	final EventParcel 			  event;
	final String 				   appId;

	BinderAppEventTask(MeasurementServiceBinder measurementService, EventParcel eventData, String appId) {
		service = measurementService;
		event = eventData;
		this.appId = appId;
	}

	@Override
	public final void run() {
		// Same order as oO0000O: OooO0o0 runs first, then the event and string go to addEvent.
		MeasurementServiceBinder.o000OooO(service).OooO0o0();
		MeasurementServiceBinder.o000OooO(service).addEvent(event, appId);
	}
}
