package app.ads2;

import android.content.Context;

import java.util.concurrent.Executor;

import app.ads.RequestFactory;

/** Loads ads through a mediation adapter and builds the resulting ad. */
public final class AdRenderer implements AdLoader {

    private final Context context;
    private final VersionInfo appInfo;
    private final CacheResult adLoader;
    private final Executor executor;

    public AdRenderer(
            Context context,
            VersionInfo appInfo,
            CacheResult adLoader,
            Executor executor) {
        this.context = context;
        this.appInfo = appInfo;
        this.adLoader = adLoader;
        this.executor = executor;
    }

    /** Requests an ad from the adapter for the given request. */
    @Override
    public final void loadAd(
            FieldPair request,
            AdResponse2 response,
            AdapterListenerHolder holder)
            throws AdapterException {

        AdSize errorPayload = request.primary.delegate.responseInfo;
        // An adaptive size builds one spec from its width and height. Otherwise the sizes come
        // from the response's list.
        AdSize adSizes =
                errorPayload.isAdaptive
                        ? new AdSize(
                        context,
                        RequestFactory.createSession(errorPayload.width, errorPayload.height))
                        : AdSizeUtil.createAdSizes(context, response.adSizes);
        // Older adapters take no extra options argument.
        if (appInfo.minor < 4100000) {
            ((InterstitialAdWrapper) holder.adapter).loadRewardedInterstitialAd(
                    context,
                    adSizes,
                    request.primary.delegate.adRequestInfo,
                    response.data.toString(),
                    (AdCallbackStub) holder.listener);
        } else {
            ((InterstitialAdWrapper) holder.adapter).loadNativeAdWithOptions(
                    context,
                    adSizes,
                    request.primary.delegate.adRequestInfo,
                    response.data.toString(),
                    AdDataConverter.convert(response.ad),
                    (AdCallbackStub) holder.listener);
        }
    }

    @Override
    public final Object fetchAd(
            FieldPair request,
            AdResponse2 response,
            AdapterListenerHolder holder)
            throws AdsException {
        // Builds the ad's components from the request, the response and the adapter's view, then
        // wires the adapter to them.
        CacheResult adLoader = this.adLoader;
        AdComponents adComponents =
                adLoader.createComponents(
                        new AdSettings(request, response, holder.tag),
                        new ViewHolderBundle(
                                ((InterstitialAdWrapper) holder.adapter).getView(),
                                null,
                                VideoControllerAdapter.create(
                                        ((InterstitialAdWrapper) holder.adapter)),
                                response.adSizes.get(0)));

        // The adapter's view is attached so events on the bus refer to it.
        adComponents
                .getEventBus2()
                .trackView(((InterstitialAdWrapper) holder.adapter).getView());
        // Adapter lifecycle callbacks are dispatched on the given executor.
        adComponents
                .getNetworkClient()
                .addListener(
                        new AdapterLifecycleListener(
                                (InterstitialAdWrapper) holder.adapter),
                        executor);
        ((AdResultNotifier) holder.listener).setDelegate(adComponents.getStorage());

        return adComponents.getAdTracker();
    }
}
