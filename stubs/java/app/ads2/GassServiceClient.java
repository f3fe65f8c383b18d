// Stand-in for the ad SDK's client of the Play services ad shield (GASS) service (not in the first
// commit): binds to the service and hands out its interface, through GassServiceProxy.
package app.ads2;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.BaseGmsClient;

public final class GassServiceClient extends BaseGmsClient<IGassService> {
    private static final String DESCRIPTOR = "com.google.android.gms.gass.internal.IGassService";

    private final int minApkVersion;

    public GassServiceClient(Context context, Looper looper, BaseConnectionCallbacks callbacks, BaseOnConnectionFailedListener failedListener, int minApkVersion) {
        super(context, looper, 116, callbacks, failedListener, null);
        this.minApkVersion = minApkVersion;
    }

    public final void connect() {
        checkAvailabilityAndConnect();
    }

    @Override
    public final int getMinApkVersion() {
        return this.minApkVersion;
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.gass.START";
    }

    @Override
    protected final String getServiceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    protected final IGassService createServiceInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof IGassService ? (IGassService) local : new GassServiceProxy(binder);
    }
}
