package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

// Stand-in for the ad SDK's measurement manager interface, IMeasurementManager (not in the first
// commit): the call MeasurementManagerProxy sends.
public interface AdLoaderService extends IInterface {
    void loadAd(IObjectWrapper wrappedObject, IAppMeasurementService callback) throws RemoteException;
}
