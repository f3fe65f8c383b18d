package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import analytics.internal.IBundleReceiver;
import app.common.client.Preconditions;
import app.measurement.MeasurementService;

final class AppInstanceIdCallbackTask implements Runnable {
    final ServiceConnector connector;
    final AppMetadata request;
    final IBundleReceiver receiver;

    AppInstanceIdCallbackTask(ServiceConnector connector, AppMetadata request, IBundleReceiver callback) {
        this.connector = connector;
        this.request = request;
        receiver = callback;
    }

    @Override
    public final void run() {
        String appInstanceId = null;
        try {
            // If this check fails, the id is cleared in both places and the callback still
            // receives null.
            if (!connector.scion.getPreferences().getConsentSettings().isAnalyticsStorageAllowed()) {
                connector.scion.getLog().debug().log("Analytics storage consent denied; will not get app instance id");
                connector.scion.getFrontend().OooOoo(null);
                connector.scion.getPreferences().appInstanceId.set(null);
            } else {
                MeasurementService measurementService = ServiceConnector.getService(connector);
                if (measurementService == null) {
                    connector.scion.getLog().error().log("Failed to get app instance id");
                } else {
                    Preconditions.checkNotNull(request);
                    appInstanceId = measurementService.getAppInstanceId(request);
                    if (appInstanceId != null) {
                        connector.scion.getFrontend().OooOoo(appInstanceId);
                        connector.scion.getPreferences().appInstanceId.set(appInstanceId);
                    }

                    // Runs after every call that did not throw, even when the returned id was null
                    // and nothing was stored.
                    ServiceConnector.restartTimers(connector);
                }
            }
        } catch (RemoteException e) {
            connector.scion.getLog().error().log("Failed to get app instance id", e);
        } finally {
            // Runs on every path, including denied consent, no service and RemoteException, so the
            // callback always gets an answer, null unless an id came back.
            connector.scion.getUtils().returnString(receiver, appInstanceId);
        }
    }
}
