/*
 * Loads banner ads through a remote adapter interface and builds the resulting ad components.
 * loadAd passes the watermark and the bid data to the adapter, along with an
 * RtbBannerLoadCallback. fetchAd wraps the current view, a video-controller lookup and the first
 * ad size into components, and their storage becomes the listener's delegate.
 */
package app.ads2;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class NativeAdLoader implements AdLoader {
    private final Context context;
    private final CacheResult cacheResult;
    View view;

    public NativeAdLoader(Context context2, CacheResult cacheResult2) {
        this.context = context2;
        this.cacheResult = cacheResult2;
    }

    @Override
    public final void loadAd(FieldPair fieldPair, AdResponse2 adResponse, AdapterListenerHolder holder) throws AdapterException {
        try {
            ((AdLoaderInterface) holder.adapter).setCustomData(adResponse.watermark);
            ((AdLoaderInterface) holder.adapter).loadBannerAd(adResponse.bidResponse, adResponse.data.toString(), fieldPair.primary.delegate.adRequestInfo, ObjectWrapper.wrap(this.context), new RtbBannerLoadCallback(this, holder), (AdCallbackStub) holder.listener, fieldPair.primary.delegate.responseInfo);
        } catch (RemoteException e) {
            // Remote failures reach the caller as AdapterException.
            throw new AdapterException(e);
        }
    }

    @Override
    public final Object fetchAd(FieldPair fieldPair, AdResponse2 adResponse, AdapterListenerHolder holder) {
        AdSettings adSettings = new AdSettings(fieldPair, adResponse, holder.tag);
        // The constructor leaves view null, so fetchAd uses whatever value it holds when called.
        // adSizes must be non-empty or get(0) throws.
        ViewHolderBundle viewHolderBundle = new ViewHolderBundle(this.view, null, () -> {
            // The video controller is fetched only when this supplier runs, and any
            // RemoteException is rewrapped as AdapterException.
            try {
                return ((AdLoaderInterface) holder.adapter).getVideoController();
            } catch (RemoteException e) {
                throw new AdapterException(e);
            }
        }, adResponse.adSizes.get(0));
        final AdComponents components = this.cacheResult.createComponents(adSettings, viewHolderBundle);
        components.getEventBus2().trackView(this.view);
        ((AdResultNotifier) holder.listener).setDelegate(components.getStorage());
        return components.getAdTracker();
    }

}
