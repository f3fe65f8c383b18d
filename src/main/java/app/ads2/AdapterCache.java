/*
 * Creates mediation adapters through a factory on first request and caches one holder per adapter
 * name. Later calls for that name reuse the same adapter and listener proxy.
 */
package app.ads2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AdapterCache implements AdapterLoader<InterstitialAdWrapper, ListenerProxy> {
    private final Map<String, AdapterListenerHolder<InterstitialAdWrapper, ListenerProxy>> adapters = new HashMap<>();
    private final MediationAdapterSource adapterFactory;

    public AdapterCache(MediationAdapterSource factory) {
        adapterFactory = factory;
    }

    @Override // app.ads2.AdapterLoader
    public final AdapterListenerHolder<InterstitialAdWrapper, ListenerProxy> loadAdapter(String adapterName, JSONObject version) throws AdapterException {
        // Locking on this makes the lookup and the insert one step, so two threads asking for a
        // new name create only one adapter.
        synchronized (this) {
            AdapterListenerHolder<InterstitialAdWrapper, ListenerProxy> adapterListenerHolder = adapters.get(adapterName);
            if (adapterListenerHolder == null) {
                InterstitialAdWrapper interstitialAdWrapper = adapterFactory.createAdapter(adapterName, version);
                // A null adapter is not cached, so the next call for this name asks the factory
                // again.
                if (interstitialAdWrapper == null) {
                    return null;
                }
                adapterListenerHolder = new AdapterListenerHolder<>(interstitialAdWrapper, new ListenerProxy(), adapterName);
                // The key is the name alone, so a later call with a different version JSON gets
                // this cached holder.
                adapters.put(adapterName, adapterListenerHolder);
            }
            return adapterListenerHolder;
        }
    }
}
