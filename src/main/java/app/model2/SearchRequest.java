/*
 * Holds a search query and its continuation data together with the restricted-mode override
 * inherited from ExtractorOptions. It converts them to and from JSON under the keys query,
 * continuationData and overrideRestrictedMode.
 */
package app.model2;

import model.ExtractorOptions;
import model.RestrictedMode;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchRequest extends ExtractorOptions {
    private String continuationData;
    private String query;

    public SearchRequest() {
    }

    /**
     * Missing query or continuationData keys become empty strings through optString.
     * restrictedMode is set only when an override object is present.
     */
    public SearchRequest(JSONObject jSONObject) {
        this.query = jSONObject.optString("query");
        this.continuationData = jSONObject.optString("continuationData");
        JSONObject optJSONObject = jSONObject.optJSONObject("overrideRestrictedMode");
        if (optJSONObject != null) {
            this.restrictedMode = new RestrictedMode(optJSONObject);
        }
    }

    public String getQuery() {
        return this.query;
    }

    public void setContinuationData(String str) {
        this.continuationData = str;
    }

    public void setQuery(String str) {
        this.query = str;
    }

    /**
     * With org.json, putting a null value removes the key, so a null query or continuation is left
     * out and reads back as an empty string. The override is written only when restrictedMode is
     * set.
     */
    public void toJson(JSONObject jSONObject) throws JSONException {
        jSONObject.put("query", this.query);
        jSONObject.put("continuationData", this.continuationData);
        if (this.restrictedMode != null) {
            JSONObject jSONObject2 = new JSONObject();
            this.restrictedMode.writeToJson(jSONObject2);
            jSONObject.put("overrideRestrictedMode", jSONObject2);
        }
    }
}
