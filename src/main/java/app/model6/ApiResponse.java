/*
 * Wraps a lookup outcome as a TaskResult that holds either a GeoInfo or an ApiError. It
 * round-trips through JSON using the keys "status", "success" and "error", and each nested object
 * uses its own toJson and JSON constructor.
 */
package app.model6;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse extends TaskResult<GeoInfo, ApiError> {
    public ApiResponse(ApiError apiError) {
        super(apiError, null);
    }

    public ApiResponse(GeoInfo geoInfo) {
        super(geoInfo);
    }

    /**
     * A missing "success" or "error" object leaves the matching field null, and a missing "status"
     * reads as false.
     */
    public ApiResponse(JSONObject jSONObject) {
        this.status = jSONObject.optBoolean("status");
        JSONObject optJSONObject = jSONObject.optJSONObject("success");
        this.success = optJSONObject == null ? null : new GeoInfo(optJSONObject);
        JSONObject optJSONObject2 = jSONObject.optJSONObject("error");
        this.error = optJSONObject2 != null ? new ApiError(optJSONObject2) : null;
    }

    /**
     * Null parts are omitted, so the output can be read back by the JSONObject constructor above.
     */
    public void toJson(JSONObject jSONObject) throws JSONException {
        jSONObject.put("status", this.status);
        if (this.success != null) {
            JSONObject jSONObject2 = new JSONObject();
            this.success.toJson(jSONObject2);
            jSONObject.put("success", jSONObject2);
        }
        if (this.error != null) {
            JSONObject jSONObject3 = new JSONObject();
            this.error.toJson(jSONObject3);
            jSONObject.put("error", jSONObject3);
        }
    }
}
