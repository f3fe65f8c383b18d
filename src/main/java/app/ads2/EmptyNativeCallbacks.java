package app.ads2;

import app.ads.nativead.ParcelableSession;

/**
 * Stores only the callback listener; every other setter ignores its arguments.
 */
public final class EmptyNativeCallbacks extends NativeCallbacksBase {

    /**
     * Package-private, so other classes in this package can read the stored listener.
     */
    IAdCallbackListener listener;

    @Override
    public final void setListener(
            IAdCallbackListener listener
    ) {
        // A later call replaces the earlier listener, and null is accepted.
        this.listener = listener;
    }

    @Override
    public final void setAdOptions(
            AdOptionsParcel adListener
    ) {}

    @Override
    public final void setContentAdListener(
            ContentAdLoadedListener adListener
    ) {}

    @Override
    public final void setAdInterface(
            AdInterface adListener
    ) {}

    @Override
    public final void setPublisherAdViewListener(
            PublisherAdViewLoadedListener adListener,
            AdSize adSize
    ) {}

    @Override
    public final void setNativeAdMapperListener(
            NativeAdMapperListener adListener
    ) {}

    @Override
    public final void setErrorParcel(
            ErrorParcel adListener
    ) {}

    @Override
    public final void setServiceCallback(
            ServiceCallbackInterface adListener
    ) {}

    @Override
    public final RemoteAdService2 createService() {
        // Each call builds a new PlayServicesErrorCallback bound to this instance.
        RemoteAdService2 progressListener = new PlayServicesErrorCallback(this);
        return progressListener;
    }

    @Override
    public final void setSession(
            ParcelableSession sessionParcel
    ) {}

    @Override
    public final void setCustomTemplateListeners(
            String str,
            CustomTemplateAdLoadedListener customTemplateAdLoadedListener,
            CustomClickListener customClickListener
    ) {}

    @Override
    public final void setAppInstallAdListener(
            AppInstallAdLoadedListener appInstallAdLoadedListener
    ) {}
}
