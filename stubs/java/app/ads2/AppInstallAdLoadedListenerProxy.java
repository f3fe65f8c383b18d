// Stand-in for the ad SDK's binder proxy of IOnAppInstallAdLoadedListener (not in the first
// commit): sends the loaded ad as code 1, as AppInstallAdLoadedListenerStub reads it.
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

final class AppInstallAdLoadedListenerProxy extends RemoteInterfaceBase implements AppInstallAdLoadedListener {
    AppInstallAdLoadedListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
    }

    @Override
    public final void onAppInstallAdLoaded(IUnifiedNativeAd ad) {
        Parcel data = obtainRequestParcel();
        ParcelUtils.writeBinder(data, ad);
        transactOneway(1, data);
    }
}
