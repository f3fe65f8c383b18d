package com.google.android.gms.measurement.internal;

import app.common.client.Preconditions;
import app.measurement.MeasurementService;

final class oOO0O000 implements Runnable {

    final ooooO0O0 OooOOO;

    final AppMetadata OooOO0;

    final boolean OooOO0O;

    final ConditionalPropertyParcel OooOO0o;

    final ConditionalPropertyParcel OooOOO0;

    oOO0O000(ooooO0O0 connector, boolean flag, AppMetadata request, boolean omitData, ConditionalPropertyParcel property, ConditionalPropertyParcel previousProperty) {
        this.OooOOO = connector;
        this.OooOO0 = request;
        this.OooOO0O = omitData;
        this.OooOO0o = property;
        this.OooOOO0 = previousProperty;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Without a service the property is dropped here after logging.
        MeasurementService flags = ooooO0O0.Oooo00o(this.OooOOO);
        if (flags == null) {
            this.OooOOO.OooO00o.OooO0O0().OooOOo().OooO00o("Discarding data. Failed to send conditional user property to service");
            return;
        }
        Preconditions.checkNotNull(this.OooOO0);
        // When omitData is true, null is sent in place of the property. The request is still
        // required and is checked for null first.
        this.OooOOO.OooOOo(flags, this.OooOO0O ? null : this.OooOO0o, this.OooOO0);
        ooooO0O0.Oooo0oO(this.OooOOO);
    }
}
