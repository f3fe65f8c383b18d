/*
 * Holds the outcome of an API call as a status flag plus either a ChannelList on success or an
 * ApiError on failure. The JSON constructor and toJson mirror each other: missing "success" or
 * "error" objects become null fields, and null fields are left out when writing, so reading back
 * what toJson wrote restores the same values.
 */
package soundcloud.model;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse extends TaskResult<ChannelList, ApiError> {
    public ApiResponse(ApiError apiError) {
        super(apiError, null);
    }

    public ApiResponse(ChannelList channelList) {
        super(channelList);
    }

    public ApiResponse(JSONObject jSONObject) {
        // A missing "status" reads as false through optBoolean.
        this.status = jSONObject.optBoolean("status");
        JSONObject optJSONObject = jSONObject.optJSONObject("success");
        this.success = optJSONObject == null ? null : new ChannelList(optJSONObject);
        JSONObject optJSONObject2 = jSONObject.optJSONObject("error");
        this.error = optJSONObject2 != null ? new ApiError(optJSONObject2) : null;
    }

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
