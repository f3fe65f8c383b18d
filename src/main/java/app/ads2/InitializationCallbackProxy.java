/*
 * Binder proxy for the initialization callback interface. onAdInfoList writes the adapter status
 * list into a request parcel as a typed list and sends it with transactOneway using code 1.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

public final class InitializationCallbackProxy extends RemoteInterfaceBase implements AdInfoListListener {
    InitializationCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.initialization.IInitializationCallback");
    }

    @Override
    public final void onAdInfoList(List<AdapterStatusParcel> adInfoList) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeTypedList(adInfoList);
        transactOneway(1, obtainRequestParcel);
    }
}
