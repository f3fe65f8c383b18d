/*
 * Each listener answers only once: it is removed under the lock before the call, so a repeated or
 * unknown id is dropped.
 */
package app.ads2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the ad SDK's "/result" GMSG handler: hands a JavaScript call's result to the listener registered under the call's id.
public final class GmsgHandlerH implements EventListener2<Object> {
    private final Map<String, JsonResponseListener> listeners = new HashMap<>();

    public final synchronized void addHandler(String id, JsonResponseListener listener) {
        this.listeners.put(id, listener);
    }

    @Override
    public final void onEvent(Object reference, Map<String, String> params) {
        JsonResponseListener listener;
        synchronized (this) {
            listener = this.listeners.remove(params.get("id"));
        }
        if (listener == null) {
            return;
        }
        String failure = params.get("fail");
        if (failure != null) {
            listener.onFailure(failure);
            return;
        }
        try {
            listener.onSuccess(new JSONObject(params.get("result")));
        } catch (JSONException | NullPointerException e) {
            listener.onFailure(e.getMessage());
        }
    }
}
