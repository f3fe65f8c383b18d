package app.ads2;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.RemoteCreator;

// Stand-in for the ad SDK's ad manager creator: the remote creator of the
// ads dynamite module's IAdManagerCreator, reached through the first commit's AdManagerCreatorProxy.
// Without the module (or Play services) it makes nothing and the loaders fall back to the local
// ClientApi or to their no-op ad manager.
public class BannerManagerFactory extends RemoteCreator<RemoteService> {
    public BannerManagerFactory() {
        super("com.google.android.gms.ads.AdManagerCreatorImpl");
    }

    public AdManagerInterface create(Context context, AdSize adSize, String adUnitId, IAdStorage adapterCreator, int type) {
        try {
            IBinder binder = getRemoteCreatorInstance(context).createAdManager(ObjectWrapper.wrap(context), adSize, adUnitId, adapterCreator, 201604000, type);
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
            return local instanceof AdManagerInterface ? (AdManagerInterface) local : new AdManagerProxy(binder);
        } catch (RemoteException | RemoteCreatorException e) {
            AdLog.debug("Could not create remote AdManager.", e);
            return null;
        }
    }

    @Override
    protected RemoteService getRemoteCreator(IBinder binder) {
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManagerCreator");
        return local instanceof RemoteService ? (RemoteService) local : new AdManagerCreatorProxy(binder);
    }
}
