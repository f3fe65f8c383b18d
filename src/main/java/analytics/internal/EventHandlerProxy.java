package analytics.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class EventHandlerProxy extends RemoteProxyBase implements IEventHandler {

    EventHandlerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final int getEventCount() {
        // Transaction 2 sends an empty request parcel and reads back one int.
        Parcel transact = transactForResult(2, obtainParcel());
        int result = transact.readInt();
        // The reply parcel is recycled once the int is read and must not be touched afterwards.
        transact.recycle();
        return result;
    }

    @Override
    public final void dispatchEvent(String origin, String name, Bundle params, long timestamp) {
        // The remote side must read the same order: origin, name, params, timestamp.
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(origin);
        obtainParcel.writeString(name);
        BundleParcelHelper.writeBundle(obtainParcel, params);
        obtainParcel.writeLong(timestamp);
        transactOneway(1, obtainParcel);
    }
}
