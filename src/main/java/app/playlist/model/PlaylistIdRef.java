/*
 * Wraps a single playlist id that converts to and from org.json under the key playlistId; a JSON
 * object without that key yields an empty string.
 */
package app.playlist.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistIdRef {
    private String playlistId;

    public PlaylistIdRef(String playlistId) {
        this.playlistId = playlistId;
    }

    public PlaylistIdRef(JSONObject jsonObject) {
        this.playlistId = jsonObject.optString("playlistId");
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void toJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("playlistId", playlistId);
    }
}
