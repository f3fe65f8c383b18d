/*
 * Holds the channel URL, a previous URL and continuation data for one channel feed fetch, plus the
 * restrictedMode override inherited from ExtractorOptions. An instance is built either directly or
 * from JSON. toJson writes the same keys the JSON constructor reads, so an instance can be stored
 * and rebuilt.
 */
package app.lanvolix;

import model.ExtractorOptions;
import model.RestrictedMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Arguments for fetching a channel feed page, carried inside LanvoLixRequest with type 2.
 */
public class ChannelFetchArgument extends ExtractorOptions {
    private String continuationData;
    private String previousUrl;
    private String url;

    public ChannelFetchArgument(String youtubeChannelUrl, String previousYoutubeContinuation, String continuationData) {
        url = youtubeChannelUrl;
        previousUrl = previousYoutubeContinuation;
        this.continuationData = continuationData;
    }

    /**
     * Missing string keys become empty strings through optString, and restrictedMode stays null
     * unless overrideRestrictedMode holds an object.
     */
    public ChannelFetchArgument(JSONObject source) {
        url = source.optString("url");
        previousUrl = source.optString("previousUrl");
        continuationData = source.optString("continuationData");
        JSONObject jobj = source.optJSONObject("overrideRestrictedMode");
        restrictedMode = jobj == null ? null : new RestrictedMode(jobj);
    }

    public String getContinuationData() {
        return continuationData;
    }

    public String getPreviousUrl() {
        return previousUrl;
    }

    public void setContinuationData(String continuationData) {
        this.continuationData = continuationData;
    }

    public String getUrl() {
        return url;
    }

    public void setPreviousUrl(String previousUrl) {
        this.previousUrl = previousUrl;
    }

    /**
     * With org.json, putting a null value removes the key, so a null field is left out here and
     * reads back as an empty string. restrictedMode is nested only when set.
     */
    public void toJson(JSONObject target) throws JSONException {
        target.put("url", url);
        target.put("previousUrl", previousUrl);
        target.put("continuationData", continuationData);
        if (restrictedMode != null) {
            JSONObject obj = new JSONObject();
            restrictedMode.writeToJson(obj);
            target.put("overrideRestrictedMode", obj);
        }
    }
}
