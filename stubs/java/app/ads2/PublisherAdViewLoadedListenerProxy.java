package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

// Stand-in for the ad SDK's binder proxy of IOnPublisherAdViewLoadedListener (not in the first
// commit): sends its one call, the loaded ad view's manager and wrapper, as code 1.
final class PublisherAdViewLoadedListenerProxy extends RemoteInterfaceBase implements PublisherAdViewLoadedListener {
    PublisherAdViewLoadedListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
    }

    @Override
    public final void onPublisherAdViewLoaded(AdManagerInterface adManager, IObjectWrapper wrapper) {
        Parcel data = obtainRequestParcel();
        ParcelUtils.writeBinder(data, adManager);
        ParcelUtils.writeBinder(data, wrapper);
        transactOneway(1, data);
    }
}
