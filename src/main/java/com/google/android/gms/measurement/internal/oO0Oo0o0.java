package com.google.android.gms.measurement.internal;

import app.measurement.MeasurementService;
import app.common.client.Preconditions;

final class oO0Oo0o0 implements Runnable {

    final ooooO0O0 OooOOO0;
    final AppMetadata OooOO0;
    final boolean OooOO0O;
    final UserAttributeParcel OooOO0o;

    oO0Oo0o0(ooooO0O0 connector, AppMetadata request, boolean clearValue, UserAttributeParcel property) {
        this.OooOOO0 = connector;
        this.OooOO0 = request;
        this.OooOO0O = clearValue;
        this.OooOO0o = property;
    }

    @Override
    public final void run() {
        MeasurementService service = ooooO0O0.Oooo00o(this.OooOOO0);
        // Without a service the property is dropped and only a log line is written.
        if (service == null) {
            this.OooOOO0.OooO00o.OooO0O0()
                                .OooOOo()
                                .OooO00o(
                                    "Discarding data. Failed to set user property");

        } else {
            Preconditions.checkNotNull(this.OooOO0);
            // When clearValue is true, null is passed in place of the property.
            this.OooOOO0.OooOOo(service, OooOO0O ? null : OooOO0o, OooOO0);
            ooooO0O0.Oooo0oO(this.OooOOO0);
        }
    }
}
