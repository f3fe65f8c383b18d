/*
 * Binds to the remote ad request service through the Google Play services client base and exposes
 * it as an IAdRequestService. When a binder arrives, createServiceInterface returns the in-process
 * implementation if the binder has one, and otherwise wraps the binder in a proxy.
 * getAdRequestService casts whatever the base class holds.
 */
package app.ads2;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import ads.search.SignalClientBase;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class AdRequestClient extends SignalClientBase {
    public AdRequestClient(Context context, Looper looper, BaseGmsClient.BaseConnectionCallbacks connectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener onConnectionFailedListener) {
        // The context is passed through ContextUtils.resolve before the base class sees it.
        super(ContextUtils.resolve(context), looper, 8, connectionCallbacks, onConnectionFailedListener, null);
    }

    @Override
    protected final String getServiceDescriptor() {
        // Must match the descriptor used in createServiceInterface, or local lookups miss.
        return "com.google.android.gms.ads.internal.request.IAdRequestService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.ads.service.START";
    }

    public final IAdRequestService getAdRequestService() throws DeadObjectException {
        return (IAdRequestService) super.getService();
    }

    @Override
    protected final IInterface createServiceInterface(IBinder binder) {
        // A null binder yields a null interface rather than a proxy around nothing.
        if (binder == null) return null;

        // A binder in the same process answers this query with its local object, so calls skip the
        // proxy.
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.request.IAdRequestService");
        if (iInterface instanceof IAdRequestService) {
            return (IAdRequestService) iInterface;
        }

        // For a binder in another process, calls go through the proxy instead.
        return new AdRequestProxy(binder);
    }
}
