package app.ads2;

import java.util.Map;

import org.json.JSONObject;

// Stand-in for the ad SDK's JavaScript message sender: sends an event to the page as JSON or as a map.
public interface JsMessageHandler {
    void onMessageJson(String name, JSONObject json);

    void sendMap(String name, Map map);
}
