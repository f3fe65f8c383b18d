/*
 * Static JSON helpers that parse a response's activeView string, turn a JSONArray into strings,
 * and get or create a nested object.
 */
package app.ads2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static JSONObject parseJson(AdResponse2 response) {
        try {
            // Malformed JSON is swallowed, and the method returns null instead of throwing.
            return  new JSONObject(response.activeView);
        } catch (JSONException e) {
            // ignore
        }
        return null;
    }

    /**
     * Returns defaultList only when the array is null; an empty array gives an empty list.
     * optString turns non-string entries into their string form and gives an empty string for a
     * missing value.
     */
    public static List<String> toStringList(JSONArray array, List<String> defaultList) {
        if (array == null) {
            return defaultList;
        }
        List<String> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /**
     * When the key is missing or holds a non-object value, a new empty object is stored under
     * name, so later writes to the returned child show up inside json.
     */
    public static JSONObject getOrCreateObject(JSONObject json, String name) throws JSONException {
        JSONObject child = json.optJSONObject(name);
        if (child == null) {
            child = new JSONObject();
            json.put(name, child);
        }
        return child;
    }
}
