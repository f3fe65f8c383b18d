package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

// Stand-in for the ad SDK's content ad listener proxy: sends the loaded ad across the Binder as call 1, as ContentAdLoadedListenerStub reads it.
final class ContentAdLoadedListenerProxy extends RemoteInterfaceBase implements ContentAdLoadedListener {
    ContentAdLoadedListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
    }

    @Override
    public final void onContentAdLoaded(NativeContentAd ad) {
        Parcel data = obtainRequestParcel();
        data.writeStrongBinder(ad == null ? null : ad.asBinder());
        transactOneway(1, data);
    }
}
