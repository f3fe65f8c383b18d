package com.google.android.gms.measurement.internal;

final class StartHourTimerTask implements Runnable {
    final oO0O00O frontend;

    StartHourTimerTask(oO0O00O service) {
        this.frontend = service;
    }

    /**
     * Each run calls start() on the service's OooOOO field.
     */
    @Override
    public final void run() {
        this.frontend.OooOOO.start();
    }
}
