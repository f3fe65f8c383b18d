/*
 * Wraps either a Suggestions list or a SuggestionResponseBody error in a TaskResult and writes
 * both, with the status flag, to JSON that its JSON constructor reads back.
 */
package app.search.model;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionResult extends TaskResult<Suggestions, SuggestionResponseBody> {

    public SuggestionResult(SuggestionResponseBody error) {
        super(error, null);
    }

    public SuggestionResult(Suggestions response) {
        super(response);
    }

    public SuggestionResult(JSONObject json) {
        // Mirrors writeTo: a part written only when non-null is read back as null when its key is
        // absent, and a missing status reads as false.
        status = json.optBoolean("status");

        JSONObject success = json.optJSONObject("success");
        this.success = success == null ? null : new Suggestions(success);

        JSONObject error = json.optJSONObject("error");
        this.error = error != null ? new SuggestionResponseBody(error) : null;
    }

    public void writeTo(JSONObject json) throws JSONException {
        json.put("status", status);
        if (success != null) {
            JSONObject temp = new JSONObject();
            success.writeTo(temp);
            json.put("success", temp);
        }
        if (error != null) {
            JSONObject temp = new JSONObject();
            error.writeTo(temp);
            json.put("error", temp);
        }
    }
}
