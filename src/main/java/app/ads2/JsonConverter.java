/*
 * Converts a value of type T into a JSONObject and may throw JSONException.
 */
package app.ads2;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonConverter<T> {
    JSONObject toJson(T t) throws JSONException;
}
