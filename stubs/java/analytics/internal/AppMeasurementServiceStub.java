// Stand-in for the analytics SDK's measurement module binder stub: the module is loaded in this process.
package analytics.internal;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class AppMeasurementServiceStub extends BaseStub implements AppMeasurementService {
    private static final String DESCRIPTOR = "com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService";

    public AppMeasurementServiceStub() {
        super(DESCRIPTOR);
    }

    public static AppMeasurementService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof AppMeasurementService ? (AppMeasurementService) local : null;
    }
}
