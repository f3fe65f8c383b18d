/*
 * Client-side binder proxy for the adapter-initialization callback. Each call writes its arguments
 * into a request parcel and sends it one-way, so it waits for no reply.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

public final class AdapterInitCallbackProxy extends RemoteInterfaceBase implements AdapterInitCallback {
    AdapterInitCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
    }

    @Override
    public final void onSuccess() {
        // Code 2 is the one the stub maps to onSuccess. The request carries only the interface
        // header.
        transactOneway(2, obtainRequestParcel());
    }

    @Override
    public final void onError(String message) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // The message is written before sending, and the stub reads it back with readString under
        // code 3.
        obtainRequestParcel.writeString(message);
        transactOneway(3, obtainRequestParcel);
    }
}
