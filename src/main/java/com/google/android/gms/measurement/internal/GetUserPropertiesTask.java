/*
 * Fetches the user properties stored for an origin and name from the connected measurement service
 * and hands them to a receiver as a Bundle. Each property becomes one entry typed by its first
 * non-null value: string, then long, then double. If there is no service or the remote call fails,
 * an error is logged and the receiver still gets an empty bundle. After a successful read, the
 * connector's timers are restarted.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;

import app.measurement.MeasurementService;
import app.common.client.Preconditions;
import analytics.internal.IBundleReceiver;

import java.util.List;

final class GetUserPropertiesTask implements Runnable {

    final ServiceConnector connector;
    final String origin;
    final String name;
    final AppMetadata request;
    final boolean includeInternal;
    final IBundleReceiver receiver;

    GetUserPropertiesTask(ServiceConnector connector, String origin, String name, AppMetadata request, boolean includeInternal, IBundleReceiver callback) {
        this.connector = connector;
        this.origin = origin;
        this.name = name;
        this.request = request;
        this.includeInternal = includeInternal;
        this.receiver = callback;
    }

    @Override
    public final void run() {
        Bundle result = new Bundle();
        try {
            // A null service means the connector is not bound yet, so no remote call can be made.
            MeasurementService service = ServiceConnector.getService(this.connector);
            if (service == null) {
                this.connector.scion.getLog()
                            .error()
                            .log("Failed to get user properties; not connected to service", this.origin, this.name);
                // Returning here still runs the finally block, so the receiver gets the empty
                // bundle created above.
                return;
            }

            Preconditions.checkNotNull(this.request);
            List<UserAttributeParcel> list = service.getUserPropertiesForOrigin(this.origin, this.name, this.includeInternal, this.request);
            Bundle bundle = new Bundle();
            if (list != null) {
                // If two properties share a name, the later one overwrites the earlier one,
                // because Bundle puts replace existing keys.
                for (UserAttributeParcel property : list) {
                    // Example: stringValue "gold" with longValue 3 stores only the string "gold"
                    // under the name. A property whose three values are all null adds no entry.
                    String str = property.stringValue;
                    if (str != null) {
                        bundle.putString(property.name, str);
                    } else {
                        Long l = property.longValue;
                        if (l != null) {
                            bundle.putLong(property.name, l.longValue());
                        } else {
                            Double d = property.doubleValue;
                            if (d != null) {
                                bundle.putDouble(property.name, d.doubleValue());
                            }
                        }
                    }
                }
            }
            // The result is swapped in only after the whole list has been converted.
            result = bundle;
            // The timers are restarted only on this success path, not after either failure.
            ServiceConnector.restartTimers(this.connector);
        } catch (RemoteException e) {
            this.connector.scion.getLog()
                            .error()
                            .log("Failed to get user properties; remote exception", this.origin, e);
        } finally {
            // The callback always gets a bundle, empty when nothing was read
            this.connector.scion.getUtils().returnBundle(this.receiver, result);
        }
    }
}
