/*
 * Binder proxy for a remote measurement manager, identified by the interface descriptor passed to
 * the base class.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class MeasurementManagerProxy extends RemoteInterfaceBase implements AdLoaderService {
    MeasurementManagerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.measurement.IMeasurementManager");
    }

    @Override
    public final void loadAd(IObjectWrapper wrappedObject, IAppMeasurementService callback) {
        // Writes both interfaces in order into a request parcel and sends it one-way with
        // transaction code 2.
        Parcel requestParcel = obtainRequestParcel();
        ParcelUtils.writeInterface(requestParcel, wrappedObject);
        ParcelUtils.writeInterface(requestParcel, callback);
        transactOneway(2, requestParcel);
    }
}
