/*
 * Wraps either a ThumbnailPage on success or a ThumbnailError on failure in the task result type.
 * It serializes the status flag and whichever parts are present to JSON.
 */
package app.model2;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ThumbnailResponse extends TaskResult<ThumbnailPage, ThumbnailError> {

    public ThumbnailResponse(ThumbnailError thumbnailError) {
        super(thumbnailError, null);
    }

    public ThumbnailResponse(ThumbnailPage thumbnailPage) {
        super(thumbnailPage);
    }

    public ThumbnailResponse(JSONObject jSONObject) {
        // Sets the inherited status, success and error fields directly. A missing status key reads
        // as false, and a missing success or error object leaves that field null.
        status = jSONObject.optBoolean("status");
        JSONObject optJSONObject = jSONObject.optJSONObject("success");
        success = optJSONObject == null ? null : new ThumbnailPage(optJSONObject);
        JSONObject optJSONObject2 = jSONObject.optJSONObject("error");
        error = optJSONObject2 != null ? new ThumbnailError(optJSONObject2) : null;
    }

    public void toJson(JSONObject jSONObject) throws JSONException {
        // Status is always written, and success and error only when non-null, under the same keys
        // the JSON constructor reads.
        jSONObject.put("status", status);
        if (success != null) {
            JSONObject json = new JSONObject();
            success.toJson(json);
            jSONObject.put("success", json);
        }
        if (error != null) {
            JSONObject json2 = new JSONObject();
            error.toJson(json2);
            jSONObject.put("error", json2);
        }
    }
}
