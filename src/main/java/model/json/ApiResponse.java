/*
 * Maps a task result to and from JSON with a status flag and optional success and error objects,
 * delegating each nested object to DownloadInfo or ErrorInfo.
 */
package model.json;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse extends TaskResult<DownloadInfo, ErrorInfo> {
    public ApiResponse(DownloadInfo downloadInfo) {
        super(downloadInfo);
    }

    public ApiResponse(JSONObject jSONObject) {
        // optBoolean gives false when status is absent, and a missing or non-object success or
        // error leaves that part null.
        this.status = jSONObject.optBoolean("status");
        JSONObject optJSONObject = jSONObject.optJSONObject("success");
        this.success = optJSONObject == null ? null : new DownloadInfo(optJSONObject);
        JSONObject optJSONObject2 = jSONObject.optJSONObject("error");
        this.error = optJSONObject2 == null ? null : new ErrorInfo(optJSONObject2);
    }

    /**
     * Null parts are left out, so an object read by the JSON constructor writes back without keys
     * it lacked.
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
