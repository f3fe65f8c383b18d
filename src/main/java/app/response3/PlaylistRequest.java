/*
 * Describes a request for one page of a MediaList: the list, the continuation token and the
 * previous URL, together with a restricted-mode override inherited from ExtractorOptions. It is
 * carried only as JSON here, under the keys "mediaList", "continuationData", "previousUrl" and
 * "overrideRestrictedMode", with reading and writing mirrored.
 */
package app.response3;

import app.media3.MediaList;

import model.ExtractorOptions;
import model.RestrictedMode;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistRequest extends ExtractorOptions {
    private MediaList mediaList;
    private String continuationData;
    private String previousUrl;

    public PlaylistRequest(MediaList mediaList) {
        this.mediaList = mediaList;
    }

    /**
     * A missing "mediaList" leaves mediaList null. Missing strings become "". restrictedMode is
     * replaced only when the override object is present.
     */
    public PlaylistRequest(JSONObject objects) {
        JSONObject object = objects.optJSONObject("mediaList");
        this.mediaList = object == null ? null : new MediaList(object);
        continuationData = objects.optString("continuationData");
        previousUrl = objects.optString("previousUrl");
        JSONObject restrictedModes = objects.optJSONObject("overrideRestrictedMode");
        if (restrictedModes != null) {
            this.restrictedMode = new RestrictedMode(restrictedModes);
        }

    }

    public String getContinuationData() {
        return continuationData;
    }

    public MediaList getMediaList() {
        return mediaList;
    }

    public void setContinuationData(String continuation) {
        this.continuationData = continuation;
    }

    public String getPreviousUrl() {
        return previousUrl;
    }

    public void setPreviousUrl(String previousUrl) {
        this.previousUrl = previousUrl;
    }

    /**
     * Null token or URL values are dropped by put. A null mediaList or restrictedMode is skipped,
     * so the constructor reads each one back as null or leaves it unchanged.
     */
    public void writeToJson(JSONObject objects) throws JSONException {
        if (this.mediaList != null) {
            JSONObject object = new JSONObject();
            this.mediaList.toJson(object);
            objects.put("mediaList", object);
        }
        objects.put("continuationData", continuationData);
        objects.put("previousUrl", previousUrl);
        if (this.restrictedMode != null) {
            JSONObject restrictedModes = new JSONObject();
            this.restrictedMode.writeToJson(restrictedModes);
            objects.put("overrideRestrictedMode", restrictedModes);
        }
    }
}
