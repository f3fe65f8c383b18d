package com.google.android.gms.measurement.internal;

final class BinderAppEventTask implements Runnable {
	final oO000OOo service;
	final EventParcel 			  event;
	final String 				   appId;

	BinderAppEventTask(oO000OOo measurementService, EventParcel eventData, String appId) {
		service = measurementService;
		event = eventData;
		this.appId = appId;
	}

	@Override
	public final void run() {
		// Same order as oO0000O: OooO0o0 runs first, then the event and string go to addEvent.
		oO000OOo.o000OooO(service).OooO0o0();
		oO000OOo.o000OooO(service).addEvent(event, appId);
	}
}
