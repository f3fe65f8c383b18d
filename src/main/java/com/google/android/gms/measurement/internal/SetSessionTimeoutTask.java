package com.google.android.gms.measurement.internal;

final class SetSessionTimeoutTask implements Runnable {
    final ScionFrontend frontend;
    final long timeout;

    SetSessionTimeoutTask(ScionFrontend service, long sessionTimeout) {
        this.frontend = service;
        this.timeout = sessionTimeout;
    }

    @Override
    public final void run() {
        // The timeout is stored before it is logged, and is passed on as given, with no range
        // check.
        this.frontend.scion.getPreferences().sessionTimeout.set(this.timeout);
        this.frontend.scion.getLog().info().log("Session timeout duration set",
                this.timeout);
    }
}
