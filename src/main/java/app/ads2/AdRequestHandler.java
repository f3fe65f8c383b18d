/*
 * Loads ads and builds ad sessions through an InterstitialAdWrapper adapter taken from an
 * AdapterListenerHolder. The holder's adapter and listener are cast to fixed types, so any holder
 * passed in must carry those types.
 */
package app.ads2;

import android.content.Context;

import java.util.concurrent.Executor;

public final class AdRequestHandler
implements AdLoader {
    private final Context context;
    private final VersionInfo config;
    private final AdSessionBuilder requestSubmitter;
    private final Executor executor;

    public AdRequestHandler(Context context, VersionInfo versionInfo, AdSessionBuilder adSessionFactory, Executor executor) {
        this.context = context;
        this.config = versionInfo;
        this.requestSubmitter = adSessionFactory;
        this.executor = executor;
    }

    /**
     * Sends the context, the request info from the field pair's primary delegate and the response
     * data as a string to one of two adapter calls, chosen by the configured version value.
     */
    @Override
    public final void loadAd(FieldPair fieldPair, AdResponse2 adResponse2, AdapterListenerHolder adapterListenerHolder) throws AdapterException {
        // Versions below 4100000 take the call without the converted ad data.
        if (this.config.minor < 4100000) {
            ((InterstitialAdWrapper)adapterListenerHolder.adapter).loadAppOpenAd(this.context, fieldPair.primary.delegate.adRequestInfo, adResponse2.data.toString(), (AdCallbackStub)adapterListenerHolder.listener);
            // Without this return, older versions would also receive the second call.
            return;
        }
        ((InterstitialAdWrapper)adapterListenerHolder.adapter).loadBannerAd(this.context, fieldPair.primary.delegate.adRequestInfo, adResponse2.data.toString(), AdDataConverter.convert(adResponse2.ad), (AdCallbackStub)adapterListenerHolder.listener);
    }

    /**
     * Builds a session from settings made of the pair, the response and the holder's tag, with the
     * holder's callbacks wrapped for the view helper, then returns the session's settings.
     */
    @Override
    public final Object fetchAd(FieldPair fieldPair, AdResponse2 adResponse2, AdapterListenerHolder adapterListenerHolder) {
        AbstractAdSession abstractAdSession = this.requestSubmitter.create(new AdSettings(fieldPair, adResponse2, adapterListenerHolder.tag), new AdViewHelper(new AdapterCallback(adapterListenerHolder)));
        // The adapter's lifecycle callbacks run on the executor given to the constructor.
        abstractAdSession.getNetworkClient().addListener(new AdapterLifecycleListener((InterstitialAdWrapper)adapterListenerHolder.adapter), this.executor);
        ((AdResultNotifier)adapterListenerHolder.listener).setDelegate(abstractAdSession.getStorage());
        return abstractAdSession.getSettings();
    }
}
