package app.ads2;

import android.os.RemoteException;

// Stand-in for the ad SDK's measurement service call: one call made on the app measurement service.
public interface MeasurementAction {
    void apply(IAppMeasurementService service) throws RemoteException;
}
