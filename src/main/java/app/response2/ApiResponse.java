/*
 * Carries the outcome of a feed request, either a FeedPage on success or an ErrorInfo on failure.
 * It uses the status, success and error fields of its TaskResult base and converts that outcome to
 * and from JSON.
 */
package app.response2;

import app.model.ErrorInfo;
import app.model.FeedPage;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse extends TaskResult<FeedPage, ErrorInfo> {
    public ApiResponse(ErrorInfo error) {
        super(error, null);
    }

    public ApiResponse(FeedPage success) {
        super(success);
    }

    /**
     * Each part is read independently: status defaults to false, and a missing success or error
     * object leaves that field null.
     */
    public ApiResponse(JSONObject source) {
        status = source.optBoolean("status");
        JSONObject success = source.optJSONObject("success");
        this.success = success == null ? null : new FeedPage(success);
        JSONObject error = source.optJSONObject("error");
        this.error = error == null ? null : new ErrorInfo(error);
    }

    public void toJson(JSONObject target) throws JSONException
    {
        target.put("status", status);

        if (success != null) {
            JSONObject successJson = new JSONObject();
            success.toJson(successJson);
            target.put("success", successJson);
        }

        if (error != null) {
            JSONObject errorJson = new JSONObject();
            error.toJson(errorJson);
            target.put("error", errorJson);
        }
    }
}
