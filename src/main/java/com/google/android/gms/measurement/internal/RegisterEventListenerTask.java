/*
 * Defers handing an event listener to the frontend. When run, it takes the frontend that scion
 * holds at that moment and passes it the captured listener.
 */
package com.google.android.gms.measurement.internal;

import app.measurement.EventListener;

final class RegisterEventListenerTask implements Runnable {
    /**
     * Runnable passing the captured listener to Oooo0 on the result of getFrontend().
     */
    final AppMeasurementDynamiteService service;
    final EventListener listener;

    /**
     * Neither argument is checked here. A null service only fails later, when run reads its scion.
     */
    RegisterEventListenerTask(AppMeasurementDynamiteService appMeasurementDynamiteService, EventListener eventListener) {
        this.service = appMeasurementDynamiteService;
        this.listener = eventListener;
    }

    @Override
    public final void run() {
        service.scion.getFrontend().Oooo0(listener);
    }
}
