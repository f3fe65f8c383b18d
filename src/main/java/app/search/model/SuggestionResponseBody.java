/*
 * Holds a numeric error code stored under the JSON key "error"; the JSON constructor reads 0 when
 * that key is missing.
 */
package app.search.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionResponseBody {

    private int code;

    public SuggestionResponseBody(int code) {
        this.code = code;
    }

    public SuggestionResponseBody(JSONObject json) {
        this.code = json.optInt("error");
    }

    public void writeTo(JSONObject json) throws JSONException {
        json.put("error", code);
    }
}
