package com.google.android.gms.measurement.internal;

final class InactivityDisconnectTask extends DelayedRunnable {

    final ServiceConnector connector;

    InactivityDisconnectTask(ServiceConnector connector, ScionServices host) {
        super(host);
        this.connector = connector;
    }

    @Override
    public final void run() {
        // Runs when the delay elapses. It disconnects only while isConnected() holds and otherwise does
        // nothing.
        ServiceConnector connector = this.connector;
        connector.OooO0oo();
        if (connector.isConnected()) {
            connector.scion.getLog().verbose().log("Inactivity, disconnecting from the service");
            connector.disconnect();
        }
    }
}
