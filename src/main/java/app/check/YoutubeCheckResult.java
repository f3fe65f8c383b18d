package app.check;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeCheckResult extends TaskResult<JSONObject, Integer> {
    public YoutubeCheckResult(int error) {
        super(error, null);
    }

    /**
     * A missing "error" reads as 0, and a missing or non-object "success" stays null, so toJson
     * then omits it.
     */
    private YoutubeCheckResult(JSONObject json) {
        this.status = json.optBoolean("status");
        this.success = json.optJSONObject("success");
        this.error = json.optInt("error");
    }

    /**
     * The Void argument only separates this constructor from the int one.
     */
    public YoutubeCheckResult(JSONObject result, Void ignored) {
        super(result);
    }

    public static YoutubeCheckResult fromJson(JSONObject json) {
        return new YoutubeCheckResult(json);
    }

    /**
     * True for a success whose account data names a user ("user", from the account info task) or
     * says signed_in (from the login status task).
     */
    public boolean isSignedIn() {
        return status && success != null && (success.has("user") || success.optBoolean("signed_in"));
    }

    public void toJson(JSONObject json) throws JSONException {
        json.put("status", status);
        if (success != null) {
            json.put("success", success);
        }
        json.put("error", error);
    }
}
