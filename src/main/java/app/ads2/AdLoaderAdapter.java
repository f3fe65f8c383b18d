/*
 * Bridges an interstitial adapter into the ad loading flow. loadAd either starts the adapter's own
 * interstitial load when it is not yet initialized, or pushes the ad options straight to it.
 * fetchAd then builds the ad through the AdLoader2, listens to its network client on the stored
 * executor and installs a LifecycleListener on the holder's ListenerProxy. Both methods cast
 * holder.adapter to InterstitialAdWrapper and holder.listener to ListenerProxy, so other types
 * fail with ClassCastException.
 */
package app.ads2;

import android.content.Context;

import java.util.concurrent.Executor;

public final class AdLoaderAdapter implements AdLoader {
    private final AdLoader2 adLoader;
    final Executor executor;
    private final Context context;

    public AdLoaderAdapter(Context context2, Executor executor, AdLoader2 adLoader2) {
        this.context = context2;
        this.executor = executor;
        this.adLoader = adLoader2;
    }

    /**
     * Sends the request info and the response data string to the adapter. Any exception is logged
     * with the holder tag and not rethrown, so the caller gets no failure signal.
     */
    static void loadFromAdapter(FieldPair fieldPair, AdResponse2 adResponse, AdapterListenerHolder<InterstitialAdWrapper, ListenerProxy> holder) {
        try {
            holder.adapter.setAdOptions(fieldPair.primary.delegate.adRequestInfo, adResponse.data.toString());
        } catch (Exception e) {
            String valueOf = String.valueOf(holder.tag);
            AdLog.error(valueOf.length() != 0 ? "Fail to load ad from adapter ".concat(valueOf) : new String("Fail to load ad from adapter "), e);
        }
    }

    @Override
    public final void loadAd(FieldPair fieldPair, AdResponse2 adResponse, AdapterListenerHolder holder) throws AdapterException {
        if (!((InterstitialAdWrapper) holder.adapter).isInitialized()) {
            // The init callback is set as the proxy's buffer listener before loadInterstitialAd is
            // called. This branch returns without calling loadFromAdapter.
            AdapterInitCallback2 initCallback = new AdapterInitCallback2(this, fieldPair, adResponse, holder);
            ((ListenerProxy) holder.listener).setBufferListener(initCallback);
            ((InterstitialAdWrapper) holder.adapter).loadInterstitialAd(this.context, fieldPair.primary.delegate.adRequestInfo, null, (AdCallback) holder.listener, adResponse.data.toString());
            return;
        }
        loadFromAdapter(fieldPair, adResponse, holder);
    }

    @Override
    public final Object fetchAd(FieldPair fieldPair, AdResponse2 adResponse, AdapterListenerHolder holder) {
        AdSettings adSettings = new AdSettings(fieldPair, adResponse, holder.tag);
        AdViewHelper callbackAdapter = new AdViewHelper(new VideoShowCallback(holder));
        AdCreationResult result = this.adLoader.createAdRequest(adSettings, callbackAdapter);
        result.getNetworkClient().addListener(new AdapterLifecycleListener((InterstitialAdWrapper) holder.adapter), this.executor);
        ItemEventBroadcaster eventBroadcaster = result.getEventBroadcaster();
        SetBroadcaster setBroadcaster = result.getEventBus();
        LifecycleBroadcaster lifecycleBroadcaster = result.getLifecycleBroadcaster();
        AdListenerDispatcher listenerDispatcher = result.getListenerDispatcher();
        // Collects the four broadcasters from the creation result into one LifecycleListener,
        // which becomes the proxy's delegate.
        LifecycleListener eventDelegate = new LifecycleListener(this, lifecycleBroadcaster, setBroadcaster, eventBroadcaster, listenerDispatcher);
        ((ListenerProxy) holder.listener).setDelegate(eventDelegate);
        return result.getSettings();
    }
}
