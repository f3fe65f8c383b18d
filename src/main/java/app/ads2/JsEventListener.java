/*
 * Listener contract that joins two JS message interfaces and receives a script string, an event
 * name with JSON, or a name with a JSON string.
 */
package app.ads2;

import org.json.JSONObject;

public interface JsEventListener extends JsMessageHandler, JsBridgeCallback {
    @Override
    void onMessage(String script);

    @Override
    void onMessageJson(String eventName, JSONObject JSONObject);

    void onMessagePair(String name, String jsonString);
}
