package com.google.android.gms.measurement.internal;

import app.common.client.Preconditions;
import app.measurement.MeasurementService;

final class oOO0 implements Runnable {

    final ooooO0O0 OooOOO;

    final AppMetadata OooOO0;

    final boolean OooOO0O;

    final EventParcel OooOO0o;

    final String OooOOO0;

    oOO0(ooooO0O0 connector, boolean flag, AppMetadata request, boolean omitData, EventParcel event, String str) {
        this.OooOOO = connector;
        this.OooOO0 = request;
        this.OooOO0O = omitData;
        this.OooOO0o = event;
        this.OooOOO0 = str;
    }

    @Override
    public final void run() {
        MeasurementService flags = ooooO0O0.Oooo00o(this.OooOOO);
        // Without a service the event is dropped here after logging.
        if (flags == null) {
            this.OooOOO.OooO00o.OooO0O0().OooOOo().OooO00o("Discarding data. Failed to send event to service");
            return;
        }
        Preconditions.checkNotNull(this.OooOO0);
        // When omitData is true, null is sent in place of the event. The request is still required
        // and is checked for null first.
        this.OooOOO.OooOOo(flags, this.OooOO0O ? null : this.OooOO0o, this.OooOO0);
        ooooO0O0.Oooo0oO(this.OooOOO);
    }
}
