/*
 * Holds a playlist name, an integer mode and a list of video ids, and converts them to and from
 * org.json under the keys playlistName, mode and videoIds.
 */
package app.playlist.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistInfo {
    private String playlistName;

    private int mode;

    private List<String> videoIds;

    /**
     * Wraps the caller's list in an unmodifiable view, so later changes to that list still show
     * through, and a null list throws NullPointerException.
     */
    public PlaylistInfo(String pl, int mode, List<String> videoIds) {
        playlistName = pl;
        this.mode = mode;
        this.videoIds = Collections.unmodifiableList(videoIds);
    }

    /**
     * Unlike the other constructor, this leaves videoIds as a mutable ArrayList, or null when the
     * key is missing. Non-string elements are converted by optString, so 42 becomes "42".
     */
    public PlaylistInfo(JSONObject jsonObject) {
        this.playlistName = jsonObject.optString("playlistName");
        this.mode = jsonObject.optInt("mode");
        JSONArray jsonArray = jsonObject.optJSONArray("videoIds");
        if (jsonArray != null) {
            videoIds = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                videoIds.add(jsonArray.optString(i));
            }
        }
    }

    public int getMode() {
        return mode;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public List<String> getVideoIds() {
        return videoIds;
    }

    /**
     * An empty list is still written as [], while a null list omits the key.
     */
    public void toJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("playlistName", playlistName);
        jsonObject.put("mode", mode);
        if (videoIds != null) {
            JSONArray jsonArray = new JSONArray();
            for (String videoId : videoIds) {
                jsonArray.put(videoId);
            }
            jsonObject.put("videoIds", jsonArray);
        }
    }
}
