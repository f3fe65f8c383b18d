/*
 * Wraps either a ContinuationPage on success or an ErrorCode on failure, held in the status,
 * success and error fields inherited from TaskResult, and writes or reads that state as JSON.
 */
package api.feedback;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ContinuationResult extends TaskResult<ContinuationPage, ErrorCode> {
    public ContinuationResult(ContinuationPage success) {
        super(success);
    }

    public ContinuationResult(ErrorCode error) {
        super(error, null);
    }

    /**
     * status is read on its own and defaults to false when absent, even if a success page is
     * present; success and error are each null when their key is missing.
     */
    public ContinuationResult(JSONObject resultObject) {
        status = resultObject.optBoolean("status");
        JSONObject successObject = resultObject.optJSONObject("success");
        success = successObject == null ? null : new ContinuationPage(successObject);
        JSONObject errorJson = resultObject.optJSONObject("error");
        error = errorJson != null ? new ErrorCode(errorJson) : null;
    }

    /**
     * Only non-null parts are written, so a result round-trips with success, error, both or
     * neither.
     */
    public void toJson(JSONObject resultObject) throws JSONException {
        resultObject.put("status", status);
        if (success != null) {
            JSONObject successObject = new JSONObject();
            success.toJson(successObject);
            resultObject.put("success", successObject);
        }
        if (error != null) {
            JSONObject errorObject = new JSONObject();
            error.toJson(errorObject);
            resultObject.put("error", errorObject);
        }
    }
}
