package app.ads2;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import ads.search.SignalClientBase;
import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * Client for the remote cache service bound through the CACHE action.
 */
public final class CacheServiceClient extends SignalClientBase {

  CacheServiceClient(Context context, Looper looper, BaseGmsClient.BaseConnectionCallbacks connectionCallbacks,
      BaseGmsClient.BaseOnConnectionFailedListener connectionFailedListener) {
    // Passes the result of ContextUtils.resolve to the base class instead of the given
    // context.
    super(ContextUtils.resolve(context), looper, 123, connectionCallbacks,
        connectionFailedListener, null);
  }

  /** Returns the Binder interface for the service based on the given IBinder. */
  @Override
  protected final IInterface createServiceInterface(IBinder iBinder) {
    IInterface iInterface;
    if (iBinder == null) {
      // A null binder yields a null interface.
      return null;
    } else {
      // An in-process binder returns its local interface directly. Otherwise calls go through a
      // CacheServiceProxy over the binder.
      iInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.cache.ICacheService");
      if (iInterface instanceof RemoteAdService) {
        return (RemoteAdService) iInterface;
      } else {
        return new CacheServiceProxy(iBinder);
      }
    }
  }

  /** Returns the name of the interface descriptor used by the remote service. */
  @Override
  protected final String getServiceDescriptor() {
    // Must stay identical to the descriptor queried in asInterface.
    return "com.google.android.gms.ads.internal.cache.ICacheService";
  }

  /** Returns the action that specified the service to which this client should be bound. */
  @Override
  protected final String getStartServiceAction() {
    return "com.google.android.gms.ads.service.CACHE";
  }

  public final RemoteAdService getCacheService() throws DeadObjectException {
    // DeadObjectException propagates when the remote process is gone.
    return (RemoteAdService) super.getService();
  }
}
