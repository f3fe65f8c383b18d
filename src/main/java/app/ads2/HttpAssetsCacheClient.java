/*
 * Client for the HTTP assets cache service, bound through the base client with the given looper
 * and connection callbacks. The base class binds using the start action and descriptor below. It
 * then uses createServiceInterface to turn the returned binder into the service object that
 * getHttpAssetsService hands out.
 */
package app.ads2;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import ads.search.SignalClientBase;

import com.google.android.gms.common.internal.BaseGmsClient;

public final class HttpAssetsCacheClient extends SignalClientBase {
    HttpAssetsCacheClient(Context context, Looper looper, BaseGmsClient.BaseConnectionCallbacks connectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener connectionFailedListener) {
        super(ContextUtils.resolve(context), looper, 166, connectionCallbacks, connectionFailedListener, null);
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields null. A binder from the same process returns its local
        // implementation directly, and any other is wrapped in a proxy that sends transactions.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService");
        if (queryLocalInterface instanceof IHttpAssetsCacheService) {
            return (IHttpAssetsCacheService) queryLocalInterface;
        }
        return new HttpAssetsCacheServiceProxy(iBinder);
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.ads.service.HTTP";
    }

    /**
     * Declares DeadObjectException for a dead remote service. The cast relies on
     * createServiceInterface having produced the service.
     */
    public final IHttpAssetsCacheService getHttpAssetsService() throws DeadObjectException {
        return (IHttpAssetsCacheService) super.getService();
    }
}
