/*
 * Serializes a task outcome, built from either an integer error code or a ResultBody, into JSON
 * with a status field and whichever of success and error is set.
 */
package app.response;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusResponse extends TaskResult<ResultBody, Integer>
{
    public StatusResponse(int error) {
        super(error, null);
    }

    public StatusResponse(ResultBody success) {
        super(success);
    }

    public void toJson(JSONObject object) throws JSONException
    {
        object.put("status", status);
        if (success != null) {
            JSONObject result = new JSONObject();
            // A plain ResultBody writes nothing, giving an empty object here.
            success.writeTo(result);
            object.put("success", result);
        }
        if (error != null) {
            object.put("error", error.intValue());
        }
    }
}
