package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;

import app.measurement.MeasurementService;
import app.common.client.Preconditions;
import analytics.internal.IBundleReceiver;

import java.util.List;

/**
 * Reads the user properties for one origin from the service and always hands the callback a
 * bundle.
 */
final class oO0OO0O implements Runnable {

    final ooooO0O0 OooOOOO;
    final String OooOO0;
    final String OooOO0O;
    final AppMetadata OooOO0o;
    final boolean OooOOO0;
    final IBundleReceiver OooOOO;

    oO0OO0O(ooooO0O0 connector, String propertyName, String origin, AppMetadata request, boolean includeInternal, IBundleReceiver callback) {
        this.OooOOOO = connector;
        this.OooOO0 = propertyName;
        this.OooOO0O = origin;
        this.OooOO0o = request;
        this.OooOOO0 = includeInternal;
        this.OooOOO = callback;
    }

    @Override
    public final void run() {
        Bundle result = new Bundle();
        try {
            MeasurementService service = ooooO0O0.Oooo00o(this.OooOOOO);
            // This return still runs the finally block, so the callback gets an empty bundle.
            if (service == null) {
                this.OooOOOO.OooO00o.OooO0O0()
                            .OooOOo()
                            .OooO0OO("Failed to get user properties; not connected to service", this.OooOO0, this.OooOO0O);
                return;
            }

            Preconditions.checkNotNull(this.OooOO0o);
            List<UserAttributeParcel> list = service.getUserPropertiesForOrigin(this.OooOO0, this.OooOO0O, this.OooOOO0, this.OooOO0o);
            Bundle bundle = new Bundle();
            if (list != null) {
                // Each value is stored as a string if present, else a long, else a double. A
                // property with all three null is skipped.
                for (UserAttributeParcel property : list) {
                    String str = property.OooOOO;
                    if (str != null) {
                        bundle.putString(property.OooOO0O, str);
                    } else {
                        Long l = property.OooOOO0;
                        if (l != null) {
                            bundle.putLong(property.OooOO0O, l.longValue());
                        } else {
                            Double d = property.OooOOOo;
                            if (d != null) {
                                bundle.putDouble(property.OooOO0O, d.doubleValue());
                            }
                        }
                    }
                }
            }
            // The result is set only after the whole list is read, so a remote exception leaves
            // the callback with an empty bundle.
            result = bundle;
            ooooO0O0.Oooo0oO(this.OooOOOO);
        } catch (RemoteException e) {
            this.OooOOOO.OooO00o.OooO0O0()
                            .OooOOo()
                            .OooO0OO("Failed to get user properties; remote exception", this.OooOO0, e);
        } finally {
            // The callback always gets a bundle, empty when nothing was read
            this.OooOOOO.OooO00o.Oooo0oO().OooOooo(this.OooOOO, result);
        }
    }
}
