/*
 * NativeCallbacksBase implementation in which every setter and load method does nothing, except
 * setOnInitListener, which keeps its listener in a package-visible field. getVersionInfo hands
 * this instance to a new PlayServicesErrorCallback on each call.
 */
package app.ads2;

import app.ads.nativead.ParcelableSession;

public final class EmptyNativeCallbacks extends NativeCallbacksBase {

    /**
     * Null until setOnInitListener runs; a later call replaces any earlier listener.
     */
    IAdCallbackListener listener;

    @Override
    public final void setOnInitListener(
            IAdCallbackListener listener
    ) {
        this.listener = listener;
    }

    /**
     * Like the other empty overrides here, this drops its argument, so calling it has no effect
     * and keeps nothing.
     */
    @Override
    public final void setRewardedListener(
            AdOptionsParcel adListener
    ) {}

    @Override
    public final void setVideoListener(
            ContentAdLoadedListener adListener
    ) {}

    @Override
    public final void setSettingsListener(
            AdInterface adListener
    ) {}

    @Override
    public final void loadAdWithRequest(
            PublisherAdViewLoadedListener adListener,
            AdSize adSize
    ) {}

    @Override
    public final void setAdClickListener(
            NativeAdMapperListener adListener
    ) {}

    @Override
    public final void setAdManagerListener(
            ErrorParcel adListener
    ) {}

    @Override
    public final void setAppEventCallback(
            ServiceCallbackInterface adListener
    ) {}

    /**
     * A new callback object is created per call, so two calls yield distinct instances that wrap
     * the same owner.
     */
    @Override
    public final RemoteAdService2 getVersionInfo() {
        RemoteAdService2 progressListener = new PlayServicesErrorCallback(this);
        return progressListener;
    }

    @Override
    public final void setCorrelator(
            ParcelableSession sessionParcel
    ) {}

    @Override
    public final void loadAdSimple(
            String str,
            CustomTemplateAdLoadedListener customTemplateAdLoadedListener,
            CustomClickListener customClickListener
    ) {}

    @Override
    public final void setInitCompleteListener(
            AppInstallAdLoadedListener appInstallAdLoadedListener
    ) {}
}
