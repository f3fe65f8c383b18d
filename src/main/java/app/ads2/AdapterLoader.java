package app.ads2;

import org.json.JSONObject;

/**
 * Implementations report a failed load by throwing AdapterException.
 */
public interface AdapterLoader<AdapterT, ListenerT extends IResultCallback> {
    AdapterListenerHolder<AdapterT, ListenerT> loadAdapter(String str, JSONObject json) throws AdapterException;
}
