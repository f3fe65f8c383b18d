package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

// Stand-in for the ad SDK's binder proxy of IOnUnifiedNativeAdLoadedListener: sends the loaded ad
// as code 1, as the stub reads it.
final class NativeAdMapperListenerProxy extends RemoteInterfaceBase implements NativeAdMapperListener {
    NativeAdMapperListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
    }

    @Override
    public final void onNativeAdLoaded(UnifiedNativeAd ad) {
        Parcel data = obtainRequestParcel();
        ParcelUtils.writeBinder(data, ad);
        transactOneway(1, data);
    }
}
