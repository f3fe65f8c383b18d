/*
 * Wraps one video id that converts to and from org.json under the key videoId; a JSON object
 * without that key yields an empty string.
 */
package app.playlist.model;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoIdRef {
    private String videoId;

    public VideoIdRef(String videoId) {
        this.videoId = videoId;
    }

    public VideoIdRef(JSONObject jsonObject) {
        this.videoId = jsonObject.optString("videoId");
    }

    public String getVideoId() {
        return videoId;
    }

    public void toJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("videoId", videoId);
    }
}
