/*
 * Wraps a Deeplink on success or an integer error code, held in the status, success and error
 * fields inherited from TaskResult, and converts that state to and from JSON.
 */
package api.link;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

public class DeeplinkResult extends TaskResult<Deeplink, Integer> {
    public DeeplinkResult(Deeplink success) {
        super(success);
    }

    public DeeplinkResult(int error) {
        super(error, null);
    }

    public DeeplinkResult(JSONObject resultObject) {
        status = resultObject.optBoolean("status");
        JSONObject successObject = resultObject.optJSONObject("success");
        success = successObject == null ? null : new Deeplink(successObject);
        // optInt gives 0 when the key is missing, so error is never null after this constructor; a
        // success result written without an error therefore reads back with error 0 and is written
        // again with "error": 0.
        error = resultObject.optInt("error");
    }

    public void toJson(JSONObject resultObject) throws JSONException {
        resultObject.put("status", status);
        if (success != null) {
            JSONObject successObject = new JSONObject();
            success.toJson(successObject);
            resultObject.put("success", successObject);
        }
        if (error != null)
            resultObject.put("error", error.intValue());
    }
}
