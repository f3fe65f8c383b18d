package com.google.android.gms.measurement.internal;

import analytics.internal.IBundleReceiver;

final class GetAppInstanceIdTask implements Runnable {
    final IBundleReceiver receiver;
    final AppMeasurementDynamiteService service;

    GetAppInstanceIdTask(AppMeasurementDynamiteService service,
             IBundleReceiver listener) {
        this.service = service;
        this.receiver = listener;
    }

    /**
     * Hands the listener captured at construction to OoooO0 only when this runs, not when created.
     */
    @Override
    public final void run() {
        this.service.scion.getServiceConnector().getAppInstanceId(this.receiver);
    }
}
