package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import analytics.internal.IBundleReceiver;
import app.measurement.MeasurementService;

final class oOO000o implements Runnable {

    final ooooO0O0 OooOOO0;

    final EventParcel OooOO0;

    final String OooOO0O;

    final IBundleReceiver OooOO0o;

    oOO000o(ooooO0O0 connector, EventParcel event, String str, IBundleReceiver iBundleReceiver) {
        this.OooOOO0 = connector;
        this.OooOO0 = event;
        this.OooOO0O = str;
        this.OooOO0o = iBundleReceiver;
    }

    @Override
    public final void run() {
        // Oooo000 in the finally block receives this on every path. It is still null when the
        // service is missing or the call throws.
        byte[] bArr = null;
        try {
            MeasurementService flags = ooooO0O0.Oooo00o(this.OooOOO0);
            if (flags == null) {
                this.OooOOO0.OooO00o.OooO0O0().OooOOo().OooO00o("Discarding data. Failed to send event to service to bundle");
                return;
            }
            bArr = flags.bundleEventBytes(this.OooOO0, this.OooOO0O);
            // This is reached only after the bytes came back without an exception.
            ooooO0O0.Oooo0oO(this.OooOOO0);
        } catch (RemoteException e) {
            this.OooOOO0.OooO00o.OooO0O0().OooOOo().OooO0O0("Failed to send event to the service to bundle", e);
        } finally {
            this.OooOOO0.OooO00o.Oooo0oO().Oooo000(this.OooOO0o, bArr);
        }
    }
}
