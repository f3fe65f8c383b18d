package app.ads2;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    /**
     * Returns null when activeView is not valid JSON, so callers must handle null.
     */
    public static JSONObject parseJson(AdResponse2 response) {
        try {
            return  new JSONObject(response.activeView);
        } catch (JSONException e) {
            // ignore
        }
        return null;
    }
}
