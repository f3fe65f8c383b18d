/*
 * Callback for bridge messages that arrive either as a plain script string or as a named
 * JSONObject.
 */
package app.ads2;

import org.json.JSONObject;

public interface JsBridgeCallback {
    void onMessage(String script);
    void onJsonMessage(String name, JSONObject json);
}
