package app.ads2;

import android.content.Context;

import java.util.concurrent.Executor;

public final class AdLoaderAdapter implements AdLoadHandler {
    private final AdLoader2 adLoader;
    final Executor executor;
    private final Context context;

    public AdLoaderAdapter(Context context2, Executor executor, AdLoader2 adLoader2) {
        this.context = context2;
        this.executor = executor;
        this.adLoader = adLoader2;
    }

    /**
     * Failures are logged and swallowed, so the caller never sees them.
     */
    static void loadFromAdapter(FieldPair fieldPair, AdResponse2 adResponse, AdapterListenerHolder<InterstitialAdWrapper, ListenerProxy> holder) {
        try {
            holder.adapter.requestAd(fieldPair.primary.target.adUnitId, adResponse.data.toString());
        } catch (Exception e) {
            String valueOf = String.valueOf(holder.tag);
            AdLog.error(valueOf.length() != 0 ? "Fail to load ad from adapter ".concat(valueOf) : new String("Fail to load ad from adapter "), e);
        }
    }

    @Override
    public final void loadAd(FieldPair fieldPair, AdResponse2 adResponse, AdapterListenerHolder holder) throws AdRequestException {
        // An uninitialized adapter gets the init callback and an initialize-and-load call instead.
        if (!((InterstitialAdWrapper) holder.adapter).isInitialized()) {
            AdapterInitCallback2 initCallback = new AdapterInitCallback2(this, fieldPair, adResponse, holder);
            ((ListenerProxy) holder.listener).setBufferListener(initCallback);
            ((InterstitialAdWrapper) holder.adapter).loadInterstitialAd(this.context, fieldPair.primary.target.adUnitId, null, (AdCallback) holder.listener, adResponse.data.toString());
            // This path does not call loadFromAdapter directly.
            return;
        }
        loadFromAdapter(fieldPair, adResponse, holder);
    }

    /**
     * Builds the ad and routes adapter events through one delegate.
     */
    @Override
    public final Object buildAd(FieldPair fieldPair, AdResponse2 adResponse, AdapterListenerHolder holder) {
        AdSettings adSettings = new AdSettings(fieldPair, adResponse, holder.tag);
        AdCallbackAdapter callbackAdapter = new AdCallbackAdapter(new AdRequestCallback(holder));
        AdCreationResult result = this.adLoader.createAdRequest(adSettings, callbackAdapter);
        // Lifecycle callbacks run on this executor, not the caller's thread.
        result.getLifecycle().addListener(new AdapterLifecycleListener((InterstitialAdWrapper) holder.adapter), this.executor);
        EventBroadcaster eventBroadcaster = result.getEventBroadcaster();
        SetBroadcaster setBroadcaster = result.getSetBroadcaster();
        LifecycleBroadcaster lifecycleBroadcaster = result.getLifecycleBroadcaster();
        AdListenerDispatcher listenerDispatcher = result.getListenerDispatcher();
        // The delegate combines all four broadcasters so the adapter listener has a single target.
        AdEventDelegate eventDelegate = new AdEventDelegate(this, lifecycleBroadcaster, setBroadcaster, eventBroadcaster, listenerDispatcher);
        ((ListenerProxy) holder.listener).setEventListener(eventDelegate);
        return result.getAd();
    }
}
