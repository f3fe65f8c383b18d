/*
 * Holds the previous URL and continuation data for a recommended feed page and is filled only from
 * JSON. restrictedMode is taken from an overrideRestrictedMode object when present.
 */
package app.lanvolix;

import model.ExtractorOptions;
import model.RestrictedMode;

import org.json.JSONObject;

public class RecommendedFetchArgument extends ExtractorOptions {
    protected String previousUrl;
    protected String continuationData;

    /**
     * Missing string keys turn into empty strings through optString.
     */
    public RecommendedFetchArgument(JSONObject source) {
        previousUrl = source.optString("previousUrl");
        continuationData = source.optString("continuationData");
        JSONObject obj = source.optJSONObject("overrideRestrictedMode");
        restrictedMode = obj == null ? null : new RestrictedMode(obj);
    }

    public String getContinuationData() {
        return continuationData;
    }

    public void setPreviousUrl(String previousUrl) {
        this.previousUrl = previousUrl;
    }

    public void setContinuationData(String continuationData) {
        this.continuationData = continuationData;
    }
}
