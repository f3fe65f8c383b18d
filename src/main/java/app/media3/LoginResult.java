/*
 * Wraps the outcome of a login extraction as a TaskResult holding either an ExtractionResult or an
 * ExtractionError, and converts it to and from JSON with nested objects for each side.
 */
package app.media3;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult extends TaskResult<ExtractionResult, ExtractionError> {


    public LoginResult(final ExtractionResult success) {
        super(success);
    }

    public LoginResult(final ExtractionError error) {
        super(error, null);
    }

    /**
     * This assigns the inherited status, success and error fields directly. status defaults to
     * false when absent. A missing "success" or "error" object leaves that side null rather than
     * an empty object.
     */
    public LoginResult(final JSONObject json) {
        this.status = json.optBoolean("status");
        JSONObject obj = json.optJSONObject("success");
        this.success = obj == null ? null : new ExtractionResult(obj);
        obj = json.optJSONObject("error");
        this.error = obj == null ? null : new ExtractionError(obj);
    }

    /**
     * status is always written, but each side is written only when it is non-null. This is the
     * shape the JSON constructor expects when it reads the result back.
     */
    public void toJson(final JSONObject json) throws JSONException {
        json.put("status", status);
        JSONObject obj;
        if (success != null) {
            obj = new JSONObject();
            success.toJson(obj);
            json.put("success", obj);
        }
        if (error != null) {
            obj = new JSONObject();
            error.toJson(obj);
            json.put("error", obj);
        }
    }

    /** True for a successful result that the "Youtube" site config produced. */
    public boolean isYVideo() {
        return status && success != null && "Youtube".equals(success.getSiteConfigId());
    }
}
