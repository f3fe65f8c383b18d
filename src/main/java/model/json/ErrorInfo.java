/*
 * Wraps an integer error code stored under the error key; optInt reads a missing or non-numeric
 * value as 0.
 */
package model.json;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo {
    private int errorCode;

    public ErrorInfo(JSONObject jSONObject) {
        this.errorCode = jSONObject.optInt("error");
    }

    public void toJson(JSONObject jSONObject) throws JSONException {
        jSONObject.put("error", this.errorCode);
    }
}
