/*
 * A TaskResult specialised to a PlaylistsPayload on success or an ErrorStatus on failure, with
 * JSON persistence added. The JSON constructor fills the inherited status, success and error
 * fields directly, and writeToJson writes them back under the same three keys.
 */
package app.youtube.model;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistsResult extends TaskResult<PlaylistsPayload, ErrorStatus> {

    public PlaylistsResult(ErrorStatus result) {
        // The error constructor passes the status through with null for the other slot of the
        // two-argument super constructor.
        super(result, null);
    }

    public PlaylistsResult(PlaylistsPayload result) {
        super(result);
    }

    public PlaylistsResult(JSONObject object) {
        super();

        // optBoolean yields false when "status" is missing, so an empty object reads back as an
        // unsuccessful result.
        status = object.optBoolean("status");

        JSONObject successObject = object.optJSONObject("success");
        // Success and error are parsed independently; when both keys are present, both fields are
        // set.
        success = successObject == null ? null : new PlaylistsPayload(successObject);

        JSONObject errorObject = object.optJSONObject("error");
        if(errorObject != null)
            error = new ErrorStatus(errorObject);
    }

    public void writeToJson(JSONObject root) throws JSONException {
        // The status is always written, while success and error appear only when non-null,
        // mirroring how the constructor reads them.
        root.put("status", status);

        if(success != null) {
            JSONObject obj = new JSONObject();
            success.writeToJson(obj);
            root.put("success", obj);
        }

        if(error != null) {
            JSONObject obj = new JSONObject();
            error.writeToJson(obj);
            root.put("error", obj);
        }
    }

}
