package analytics.internal;

import android.os.IBinder;

public final class StringProviderProxy extends RemoteProxyBase implements IStringProvider {

    /**
     * Must match the remote interface descriptor exactly, or calls fail.
     */
    StringProviderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IStringProvider");
    }
}
