/*
 * Turns a JSONObject into a T, letting JSONException reach the caller.
 */
package app.ads2;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonParser<T> {
	T parse(JSONObject jSONObject) throws JSONException;
}
