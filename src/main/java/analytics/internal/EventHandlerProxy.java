/*
 * Client-side binder proxy. getEventCount sends transaction 2 and reads an int from the reply,
 * while dispatchEvent packs origin, name, params and timestamp and sends transaction 1 without
 * waiting for a reply.
 */
package analytics.internal;

import app.ads2.ParcelUtils;

import app.ads2.RemoteInterfaceBase;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class EventHandlerProxy extends RemoteInterfaceBase implements IEventHandler {

    EventHandlerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final int getEventCount() {
        Parcel reply = transactForReply(2, obtainRequestParcel());
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final void dispatchEvent(String origin, String name, Bundle params, long timestamp) {
        Parcel request = obtainRequestParcel();
        // Fields are written in this order, and the receiving side must read them in the same
        // order.
        request.writeString(origin);
        request.writeString(name);
        ParcelUtils.writeBundle(request, params);
        request.writeLong(timestamp);
        transactOneway(1, request);
    }
}
