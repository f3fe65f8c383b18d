/*
 * Pairs a video id with a playlist id and converts them to and from org.json under the keys
 * videoId and playlistId. The JSON constructor turns a missing key into an empty string, and
 * toJson drops the key of a null field.
 */
package app.playlist.model;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlaylistPair {
    private String videoId;

    private String playlistId;

    public VideoPlaylistPair(String videoId, String playlistId){
        this.videoId =videoId;
        this.playlistId = playlistId;
    }

    public VideoPlaylistPair(JSONObject jsonObject){
        this.videoId = jsonObject.optString("videoId");
        this.playlistId = jsonObject.optString("playlistId");
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void toJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("videoId", videoId);
        jsonObject.put("playlistId", playlistId);
    }
}
