package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

// Stand-in for the ad SDK's binder proxy of IOnCustomTemplateAdLoadedListener: sends the loaded ad
// as code 1, as the stub reads it.
final class CustomTemplateAdLoadedListenerProxy extends RemoteInterfaceBase implements CustomTemplateAdLoadedListener {
    CustomTemplateAdLoadedListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    }

    @Override
    public final void onCustomTemplateAdLoaded(CustomTemplateAd ad) {
        Parcel data = obtainRequestParcel();
        ParcelUtils.writeBinder(data, ad);
        transactOneway(1, data);
    }
}
