/*
 * Wraps either a SuccessInfo or an ErrorInfo along with a boolean status. It converts them to and
 * from a JSONObject under the keys "status", "success" and "error", and each nested object uses
 * its own JSON constructor and fillJson.
 */
package app.service.option;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse  extends TaskResult<SuccessInfo, ErrorInfo> {

    public ApiResponse(SuccessInfo info)
    {
        super(info);
    }

    public ApiResponse(ErrorInfo error)
    {
        super(error, null);
    }

    @SuppressWarnings("ConstantConditions")
    public ApiResponse(JSONObject json)
    {
        // A missing "status" key reads as false. A missing or non-object "success" or "error"
        // leaves that side null, so writeJson later omits its key.
        this.status = json.optBoolean("status");

        JSONObject j = json.optJSONObject("success");
        this.success = j == null ? null : new SuccessInfo(j);
        j = json.optJSONObject("error");
        this.error = j == null ? null : new ErrorInfo(j);
    }

    public void writeJson(JSONObject json) throws JSONException {
        json.put("status", status);
        if (this.success != null) {
            JSONObject j = new JSONObject();
            this.success.fillJson(j);
            json.put("success", j);
        }

        if (this.error != null) {
            JSONObject j = new JSONObject();
            this.error.fillJson(j);
            json.put("error", j);
        }
    }
}
