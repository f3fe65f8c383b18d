/*
 * Loads an RTB native ad through a mediation adapter and turns the loaded unified mapper into a
 * native renderer. loadAd starts the adapter call with an RtbAdCallback. fetchAd later reads the
 * adapter field, checks the requested formats and builds the renderer.
 */
package app.ads2;

import android.content.Context;
import android.os.RemoteException;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class RtbAdRequester implements AdLoader {
    /**
     * fetchAd builds the ad data from whatever this package-visible field holds when it runs.
     */
    UnifiedNativeAdMapper adapter;
    private final Context context;
    private final AdRendererFactory adLoader;

    public RtbAdRequester(Context context, AdRendererFactory rendererFactory) {
        this.context = context;
        adLoader = rendererFactory;
    }

    @Override
    public final void loadAd(FieldPair fieldPair, AdResponse2 response, AdapterListenerHolder holder) throws AdapterException {
        try {
            AdLoaderInterface adLoaderInterface = (AdLoaderInterface) holder.adapter;
            // Set before loadNativeAd, so the watermark is in place when the load call begins.
            adLoaderInterface.setCustomData(response.watermark);
            // holder.adapter and holder.listener must be an AdLoaderInterface and an
            // AdCallbackStub, or the casts throw ClassCastException.
            adLoaderInterface.loadNativeAd(response.bidResponse, response.data.toString(), fieldPair.primary.delegate.adRequestInfo, ObjectWrapper.wrap(context), new RtbAdCallback(this, holder), (AdCallbackStub) holder.listener);
        } catch (RemoteException e) {
            // A RemoteException from the adapter is rethrown wrapped in AdapterException.
            throw new AdapterException(e);
        }
    }

    @Override
    public final Object fetchAd(FieldPair fieldPair, AdResponse2 response, AdapterListenerHolder holder) throws AdsException {
        BaseAdData nativeRenderer;
        // RTB requires the unified native format (6) to be requested
        if (!fieldPair.primary.delegate.keywords.contains(Integer.toString(6))) {
            throw new AdsException(IntConstantsFive.TWO, "Unified must be used for RTB.");
        }
        NativeAdData unifiedAdData = NativeAdData.fromUnifiedAd(adapter);
        // For example, keywords {"6"} with a unified ad of type 6 passes, while the same keywords
        // with an ad of type 3 fail here with code ONE.
        if (!fieldPair.primary.delegate.keywords.contains(Integer.toString(unifiedAdData.getType()))) {
            throw new AdsException(IntConstantsFive.ONE, "No corresponding native ad listener");
        }
        nativeRenderer = adLoader.createNativeRenderer(new AdSettings(fieldPair, response, holder.tag), new NativeAdDataModule(unifiedAdData), new ValueSupplier3(null, null, adapter));
        ((AdResultNotifier) holder.listener).setDelegate(nativeRenderer.getStorage());
        // The holder's listener, which must be an AdResultNotifier, is pointed at the new
        // renderer's storage before the config is returned.
        return nativeRenderer.getConfig2();
    }
}
