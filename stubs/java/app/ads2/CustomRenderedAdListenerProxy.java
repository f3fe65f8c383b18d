package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

// Stand-in for the ad SDK's binder proxy of IOnCustomRenderedAdLoadedListener: sends the loaded ad
// as code 1, as the stub reads it.
final class CustomRenderedAdListenerProxy extends RemoteInterfaceBase implements CustomRenderedAdListener {
    CustomRenderedAdListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.customrenderedad.client.IOnCustomRenderedAdLoadedListener");
    }

    @Override
    public final void onCustomRenderedAdLoaded(CustomRenderedAd ad) {
        Parcel data = obtainRequestParcel();
        ParcelUtils.writeBinder(data, ad);
        transactOneway(1, data);
    }
}
