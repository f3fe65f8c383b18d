/*
 * Task result carrying a boolean success value, read from and written to JSON under the "status"
 * and "success" keys.
 */
package app.entity;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

public class BooleanResult extends TaskResult<Boolean, Void> {
    public BooleanResult() {
        super(null, null);
    }

    public BooleanResult(JSONObject json) {
        this.status = json.optBoolean("status");
        // A missing success key reads as false.
        this.success = json.optBoolean("success", false);
    }

    public BooleanResult(boolean result) {
        super(result);
    }

    public void toJson(JSONObject json) throws JSONException {
        json.put("status", status);
        // The success key is written only when a value is set.
        if (success != null) {
            json.put("success", ((boolean) success));
        }
    }
}
