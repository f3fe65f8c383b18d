/*
 * Carries an integer error code and an optional message, and converts both to and from JSON under
 * "errorCode" and "customErrorMessage".
 */
package app.model6;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiError {
    private final int code;
    private String message;

    /**
     * Leaves message null; org.json's put then drops that key, so toJson writes only errorCode.
     */
    public ApiError(int i) {
        this.code = i;
    }

    public ApiError(JSONObject jSONObject) {
        this.code = jSONObject.optInt("errorCode");
        this.message = jSONObject.optString("customErrorMessage");
    }

    public void toJson(JSONObject jSONObject) throws JSONException {
        jSONObject.put("errorCode", this.code);
        jSONObject.put("customErrorMessage", this.message);
    }
}
