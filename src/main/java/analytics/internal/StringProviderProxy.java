/*
 * Binder proxy bound to a fixed interface descriptor that adds no calls beyond its base class.
 */
package analytics.internal;

import app.ads2.RemoteInterfaceBase;

import android.os.IBinder;

public final class StringProviderProxy extends RemoteInterfaceBase implements IStringProvider {

    StringProviderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IStringProvider");
    }
}
