// Stand-in for the ad SDK's IAdManagerCreator interface: AdManagerCreatorProxy
// implements it over its binder.
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface RemoteService extends IInterface {
    IBinder createAdManager(IObjectWrapper objectWrapper, AdSize adSize, String adUnitId, IAdStorage adStorage, int clientVersion, int type) throws RemoteException;
}
