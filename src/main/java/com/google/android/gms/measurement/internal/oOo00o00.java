package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import analytics.internal.IBundleReceiver;
import app.common.client.Preconditions;
import app.measurement.MeasurementService;

final class oOo00o00 implements Runnable {
    final ooooO0O0 OooOO0o;
    final AppMetadata OooOO0;
    final IBundleReceiver OooOO0O;

    oOo00o00(ooooO0O0 connector, AppMetadata request, IBundleReceiver callback) {
        OooOO0o = connector;
        OooOO0 = request;
        OooOO0O = callback;
    }

    @Override
    public final void run() {
        String appInstanceId = null;
        try {
            // If this check fails, the id is cleared in both places and the callback still
            // receives null.
            if (!OooOO0o.OooO00o.Oooo000().OooOOo0().isAnalyticsStorageAllowed()) {
                OooOO0o.OooO00o.OooO0O0().OooOo().OooO00o("Analytics storage consent denied; will not get app instance id");
                OooOO0o.OooO00o.Oooo0().OooOoo(null);
                OooOO0o.OooO00o.Oooo000().OooO0oO.OooO0O0(null);
            } else {
                MeasurementService measurementService = ooooO0O0.Oooo00o(OooOO0o);
                if (measurementService == null) {
                    OooOO0o.OooO00o.OooO0O0().OooOOo().OooO00o("Failed to get app instance id");
                } else {
                    Preconditions.checkNotNull(OooOO0);
                    appInstanceId = measurementService.getAppInstanceId(OooOO0);
                    if (appInstanceId != null) {
                        OooOO0o.OooO00o.Oooo0().OooOoo(appInstanceId);
                        OooOO0o.OooO00o.Oooo000().OooO0oO.OooO0O0(appInstanceId);
                    }

                    // Runs after every call that did not throw, even when the returned id was null
                    // and nothing was stored.
                    ooooO0O0.Oooo0oO(OooOO0o);
                }
            }
        } catch (RemoteException e) {
            OooOO0o.OooO00o.OooO0O0().OooOOo().OooO0O0("Failed to get app instance id", e);
        } finally {
            // Runs on every path, including denied consent, no service and RemoteException, so the
            // callback always gets an answer, null unless an id came back.
            OooOO0o.OooO00o.Oooo0oO().Oooo0(OooOO0O, appInstanceId);
        }
    }
}
