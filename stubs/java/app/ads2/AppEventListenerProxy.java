// Stand-in for the ad SDK's binder proxy of IAppEventListener: sends an
// app event's name and data as code 1, as AppEventListenerStub reads them.
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

final class AppEventListenerProxy extends RemoteInterfaceBase implements AppEventReceiver {
    AppEventListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAppEventListener");
    }

    @Override
    public final void onAppEvent(String name, String data) {
        Parcel parcel = obtainRequestParcel();
        parcel.writeString(name);
        parcel.writeString(data);
        transactOneway(1, parcel);
    }
}
