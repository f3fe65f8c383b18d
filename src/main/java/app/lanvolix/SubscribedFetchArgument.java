/*
 * Keeps the previous URL and continuation data for paging the subscribed-channels feed, plus an
 * optional restrictedMode override inherited from ExtractorOptions. It converts them to and from
 * JSON using the same three keys.
 */
package app.lanvolix;

import model.ExtractorOptions;
import model.RestrictedMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Arguments for the subscribed-channels feed, carried inside LanvoLixRequest with type 4.
 */
public class SubscribedFetchArgument extends ExtractorOptions {
    private String continuationData;
    private String previousUrl;

    public SubscribedFetchArgument(String previousYoutubeUrl, String continuationData) {
        previousUrl = previousYoutubeUrl;
        this.continuationData = continuationData;
    }

    /**
     * optString maps absent keys to empty strings, and restrictedMode is null unless
     * overrideRestrictedMode holds an object.
     */
    public SubscribedFetchArgument(JSONObject source) {
        previousUrl = source.optString("previousUrl");
        continuationData = source.optString("continuationData");
        JSONObject jobj = source.optJSONObject("overrideRestrictedMode");
        restrictedMode = jobj == null ? null : new RestrictedMode(jobj);
    }

    public String getContinuationData() {
        return continuationData;
    }

    public void setContinuationData(String continuationData) {
        this.continuationData = continuationData;
    }

    /**
     * put skips a null previousUrl or continuationData, so reading this output back gives empty
     * strings for them.
     */
    public void toJson(JSONObject target) throws JSONException {
        target.put("previousUrl", previousUrl);
        target.put("continuationData", continuationData);
        if (restrictedMode != null) {
            JSONObject obj = new JSONObject();
            restrictedMode.writeToJson(obj);
            target.put("overrideRestrictedMode", obj);
        }
    }

    public void setPreviousUrl(String previousUrl) {
        this.previousUrl = previousUrl;
    }
}
