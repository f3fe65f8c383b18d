package app.ads2;

import android.os.RemoteException;

// Stand-in for the ad SDK's measurement service query: reads one value from the app measurement service.
public interface MeasurementFunction<T> {
    T apply(IAppMeasurementService service) throws RemoteException;
}
