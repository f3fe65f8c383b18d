/*
 * Represents a task outcome that carries MediaItemsData on success or an ErrorCode on failure,
 * stored in TaskResult's status, success and error fields. It converts to and from JSON under
 * "status", "success" and "error".
 */
package app.response3;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultResponse extends TaskResult<MediaItemsData,ErrorCode> {

    public ResultResponse(MediaItemsData success) {
        super(success);
    }

    public ResultResponse(ErrorCode error) {
        super(error,null);
    }

    /**
     * A missing "status" reads as false. "success" and "error" are each rebuilt only when their
     * object is present, so both can end up null.
     */
    public ResultResponse(JSONObject objects){
        status = objects.optBoolean("status");
        JSONObject obj = objects.optJSONObject("success");
        success = obj == null ? null : new MediaItemsData(obj);
        JSONObject obj1 = objects.optJSONObject("error");
        error = obj1 != null? new ErrorCode(obj1):null;

    }

    /**
     * Only non-null parts are written, which keeps the output readable by the JSON constructor
     * above.
     */
    public void writeToJson(JSONObject objects) throws JSONException {
        objects.put("status", status);
        if (success != null) {
            JSONObject object = new JSONObject();
            success.writeToJson(object);
            objects.put("success", object);
        }
        if (error != null) {
            JSONObject object = new JSONObject();
            error.writeToJson(object);
            objects.put("error", object);
        }
    }
}
