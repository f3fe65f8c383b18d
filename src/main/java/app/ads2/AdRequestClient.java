package app.ads2;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import ads.search.SignalClientBase;
import common.ClientCallbacks;

/**
 * Binds to the ad request service through the action and descriptor below.
 */
public final class AdRequestClient extends SignalClientBase {
    public AdRequestClient(Context context, Looper looper, ClientCallbacks.ConnectionCallbacks connectionCallbacks, ClientCallbacks.OnConnectionFailedListener onConnectionFailedListener) {
        super(ContextUtils.resolve(context), looper, 8, connectionCallbacks, onConnectionFailedListener, null);
    }

    @Override
    protected final String getInterfaceDescriptor() {
        // Must match the descriptor used in asInterface, or local lookups miss.
        return "com.google.android.gms.ads.internal.request.IAdRequestService";
    }

    @Override
    protected final String getServiceAction() {
        return "com.google.android.gms.ads.service.START";
    }

    public final IAdRequestService getAdRequestService() throws DeadObjectException {
        return (IAdRequestService) super.getService();
    }

    /**
     * If the binder lives in this process, returns its own object and skips parceling. Otherwise
     * wraps it in a proxy. A null binder gives null.
     */
    @Override
    protected final IInterface asInterface(IBinder binder) {
        if (binder == null) return null;

        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.request.IAdRequestService");
        if (iInterface instanceof IAdRequestService) {
            return (IAdRequestService) iInterface;
        }

        return new AdRequestProxy(binder);
    }
}
