/*
 * Represents a task outcome that carries MediaListData on success or an ErrorCode on failure,
 * using TaskResult's status, success and error fields. The JSON constructor and writeToJson mirror
 * each other on the keys "status", "success" and "error".
 */
package app.media2;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleResponse extends TaskResult<MediaListData, ErrorCode> {

    public SimpleResponse(ErrorCode code1) {
        super(code1,null);
    }

    public SimpleResponse(MediaListData data) {
        super(data);
    }

    /**
     * A missing "status" reads as false. Each nested object is rebuilt only when present and is
     * left null otherwise.
     */
    public SimpleResponse(JSONObject objects) {
        status = objects.optBoolean("status");
        JSONObject obj = objects.optJSONObject("success");
        success = obj == null ? null : new MediaListData(obj);
        JSONObject obj1 = objects.optJSONObject("error");
        error = obj1 != null ? new ErrorCode(obj1) : null;
    }

    /**
     * Null parts are omitted rather than written as JSON null, so the constructor above restores
     * them as null.
     */
    public void writeToJson(JSONObject objects) throws JSONException {
        objects.put("status",status);
        if(success != null){
            JSONObject obj = new JSONObject();
            success.writeToJson(obj);
            objects.put("success",obj);
        }
        if(error != null){
            JSONObject obj = new JSONObject();
            error.writeToJson(obj);
            objects.put("error",obj);
        }
    }
}
