/*
 * Holds what a browse task needs to load a page: either a plain url, or a continuation token plus
 * its itct value, with an optional restricted-mode override inherited from ExtractorOptions. It
 * round-trips through JSON with one constructor and writeToJson, which use the same keys, so a
 * serialized instance can be stored and rebuilt later.
 */
package app.youtube.model;

import model.ExtractorOptions;
import model.RestrictedMode;

import org.json.JSONException;
import org.json.JSONObject;

public class ContinuationInfo extends ExtractorOptions {

    private String url;
    private String itct;

    private String previousUrl;
    private String continuationData;

    public ContinuationInfo() {

    }

    public ContinuationInfo(JSONObject object) {
        // optString yields an empty string for a missing key, so a rebuilt instance never holds
        // null in these four fields.
        continuationData = object.optString("continuationData");

        url = object.optString("url");
        itct = object.optString("itct");

        previousUrl = object.optString("previousUrl");

        JSONObject overrideMode = object.optJSONObject("overrideRestrictedMode");
        // The inherited restrictedMode is replaced only when the JSON carries an override;
        // otherwise it keeps whatever ExtractorOptions set.
        if(overrideMode != null)
            restrictedMode = new RestrictedMode(overrideMode);
    }

    /**
     * org.json drops a key when put receives null, so fields left null by the no-arg constructor
     * are omitted and read back as empty strings.
     */
    public void writeToJson(JSONObject root) throws JSONException {
        root.put("continuationData", continuationData);
        root.put("previousUrl", previousUrl);

        root.put("url", url);
        root.put("itct", itct);
        // The override is nested under its own key so the constructor above can detect it with
        // optJSONObject.
        if (restrictedMode != null) {
            JSONObject overrideMode = new JSONObject();
            restrictedMode.writeToJson(overrideMode);
            root.put("overrideRestrictedMode", overrideMode);
        }
    }

    public String getContinuationData() {
        return continuationData;
    }

    public String getItct() {
        return itct;
    }

    public void setContinuationData(String continuationData) {
        this.continuationData = continuationData;
    }

    public String getUrl() {
        return url;
    }

    public void setItct(String itct) {
        this.itct = itct;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
