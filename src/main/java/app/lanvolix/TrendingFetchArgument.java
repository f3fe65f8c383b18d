/*
 * Describes one trending feed fetch: the feed URL, a previous URL and continuation data, and an
 * optional restrictedMode override from ExtractorOptions. The direct constructor substitutes the
 * standard trending feed URL when AppUtils.StringUtils.isInvalid rejects the one given. The JSON
 * constructor and toJson move the same keys in and out of JSON.
 */
package app.lanvolix;


import model.ExtractorOptions;
import model.RestrictedMode;

import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

/**
 * Arguments for the trending feed, carried inside LanvoLixRequest with type 6.
 */
public class TrendingFetchArgument extends ExtractorOptions {
    private String continuationData;
    private String previousUrl;
    private String url;

    /**
     * For a URL that isInvalid rejects, url becomes the value in defaultUrl, and the other two
     * values are stored exactly as passed.
     */
    public TrendingFetchArgument(String youtubeChannelUrl, String previousYoutubeContinuation, String continuationData) {
        String defaultUrl = "https://www.youtube.com/feed/trending";
        if (AppUtils.StringUtils.isInvalid(youtubeChannelUrl)) {
            youtubeChannelUrl = defaultUrl;
        }
        url = youtubeChannelUrl;
        previousUrl = previousYoutubeContinuation;
        this.continuationData = continuationData;
    }

    /**
     * The default URL is not applied here: a missing url key gives an empty string, which is kept
     * as is.
     */
    public TrendingFetchArgument(JSONObject source) {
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
     * put omits null fields, and restrictedMode is nested only when set, mirroring the keys the
     * JSON constructor reads.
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
