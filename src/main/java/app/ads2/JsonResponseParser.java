/*
 * Turns an adapter name and its JSON config into an interstitial adapter holder: the factory
 * builds the adapter, and each result is paired with a new AdResultNotifier and the name.
 */
package app.ads2;

import org.json.JSONObject;

public final class JsonResponseParser implements AdapterLoader<InterstitialAdWrapper, AdResultNotifier> {
    private final MediationAdapterSource factory;

    public JsonResponseParser(MediationAdapterSource adapterFactory) {
        this.factory = adapterFactory;
    }

    @Override
    public final AdapterListenerHolder<InterstitialAdWrapper, AdResultNotifier> loadAdapter(String str, JSONObject jSONObject) throws AdapterException {
        InterstitialAdWrapper adapter = this.factory.createAdapter(str, jSONObject);
        // When the factory yields no adapter, null is returned instead of a holder, so callers
        // must check for it.
        if (adapter == null) {
            return null;
        }
        return new AdapterListenerHolder<>(adapter, new AdResultNotifier(), str);
    }
}
