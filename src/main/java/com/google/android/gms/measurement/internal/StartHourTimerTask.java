package com.google.android.gms.measurement.internal;

final class StartHourTimerTask implements Runnable {
    final ScionFrontend frontend;

    StartHourTimerTask(ScionFrontend service) {
        this.frontend = service;
    }

    /**
     * Each run calls start() on the service's hourTimer field.
     */
    @Override
    public final void run() {
        this.frontend.hourTimer.start();
    }
}
