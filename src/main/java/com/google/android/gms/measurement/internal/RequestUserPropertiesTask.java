package com.google.android.gms.measurement.internal;

import analytics.internal.IBundleReceiver;

/**
 * Captures the receiver, both strings and the flag, so the call on getServiceConnector() happens when the task
 * runs, not when it is built.
 */
final class RequestUserPropertiesTask implements Runnable {

    final AppMeasurementDynamiteService service;

    final IBundleReceiver receiver;

    final String origin;

    final String name;

    final boolean includeInternal;

    RequestUserPropertiesTask(AppMeasurementDynamiteService appMeasurementDynamiteService, IBundleReceiver iBundleReceiver, String str, String str2, boolean flag) {
        this.service = appMeasurementDynamiteService;
        this.receiver = iBundleReceiver;
        this.origin = str;
        this.name = str2;
        this.includeInternal = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.service.scion.getServiceConnector().getUserProperties(this.receiver, this.origin, this.name, this.includeInternal);
    }
}
