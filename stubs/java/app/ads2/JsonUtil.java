package app.ads2;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the ad SDK's JSON helper: the object under a key, made and put in place when it is missing, so what the caller puts in it stays in the outer object.
final class JsonUtil {
    private JsonUtil() {
    }

    static JSONObject getObject(JSONObject json, String key) throws JSONException {
        JSONObject object = json.optJSONObject(key);
        if (object == null) {
            object = new JSONObject();
            json.put(key, object);
        }
        return object;
    }
}
