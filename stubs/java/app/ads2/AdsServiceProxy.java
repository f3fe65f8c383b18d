package app.ads2;

import android.os.IBinder;

import app.ads.nativead.ParcelableSession;

// Stand-in for the ad SDK's binder proxy of IAdLoaderBuilder: ClientApiProxy
// wraps a remote ad loader builder in it. The first commit holds no transaction codes for these calls
// (its stub side, NativeCallbacksBase, dispatches none), so none is sent and nothing is answered.
final class AdsServiceProxy extends RemoteInterfaceBase implements AdsServiceInterface {
    AdsServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
    }

    @Override
    public final RemoteAdService2 getVersionInfo() {
        return null;
    }

    @Override
    public final void loadAdSimple(String str, CustomTemplateAdLoadedListener customTemplateAdLoadedListener, CustomClickListener customClickListener) {
    }

    @Override
    public final void loadAdWithRequest(PublisherAdViewLoadedListener publisherAdViewLoadedListener, AdSize adSize) {
    }

    @Override
    public final void setAdClickListener(NativeAdMapperListener nativeAdMapperListener) {
    }

    @Override
    public final void setAdManagerListener(ErrorParcel errorParcel) {
    }

    @Override
    public final void setAppEventCallback(ServiceCallbackInterface serviceCallbackInterface) {
    }

    @Override
    public final void setCorrelator(ParcelableSession session) {
    }

    @Override
    public final void setInitCompleteListener(AppInstallAdLoadedListener appInstallAdLoadedListener) {
    }

    @Override
    public final void setOnInitListener(IAdCallbackListener iAdCallbackListener) {
    }

    @Override
    public final void setRewardedListener(AdOptionsParcel adOptionsParcel) {
    }

    @Override
    public final void setSettingsListener(AdInterface adInterface) {
    }

    @Override
    public final void setVideoListener(ContentAdLoadedListener contentAdLoadedListener) {
    }
}
