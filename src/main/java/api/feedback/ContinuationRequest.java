/*
 * Carries continuationData, previousUrl and an optional restricted-mode override, and round-trips
 * them through JSON. The override lives in the restrictedMode field inherited from
 * ExtractorOptions, and its JSON is produced and parsed by RestrictedMode itself.
 */
package api.feedback;

import model.ExtractorOptions;
import model.RestrictedMode;

import org.json.JSONException;
import org.json.JSONObject;

public class ContinuationRequest extends ExtractorOptions {
    private String previousUrl;
    private String continuationData;

    public ContinuationRequest() {
    }

    public ContinuationRequest(JSONObject continuationObject) {
        continuationData = continuationObject.optString("continuationData");
        previousUrl = continuationObject.optString("previousUrl");
        // The override sits under the key overrideRestrictedMode; when that key is absent, the
        // inherited restrictedMode is left untouched.
        JSONObject restrictModeObject = continuationObject.optJSONObject("overrideRestrictedMode");
        if (restrictModeObject != null)
            restrictedMode = new RestrictedMode(restrictModeObject);
    }

    public String getContinuationData() {
        return continuationData;
    }

    public void setContinuationData(String continuationData) {
        this.continuationData = continuationData;
    }

    /**
     * put drops null strings, and the override is written only when restrictedMode is set.
     */
    public void toJson(JSONObject continuationObject) throws JSONException {
        continuationObject.put("continuationData", continuationData);
        continuationObject.put("previousUrl", previousUrl);
        if (restrictedMode != null) {
            JSONObject restrictModeObject = new JSONObject();
            restrictedMode.writeToJson(restrictModeObject);
            continuationObject.put("overrideRestrictedMode", restrictModeObject);
        }
    }

    public void setPreviousUrl(String previousUrl) {
        this.previousUrl = previousUrl;
    }
}
