/*
 * Holds a playlist id paired with an integer status and converts it to and from a JSON object
 * under the keys "playlistId" and "status".
 */
package app.playlist2;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistStatus
{
    private String playlistId;
    private int status;

    public PlaylistStatus(String playlistId, int status)
    {
        this.playlistId = playlistId;
        this.status = status;
    }

    public PlaylistStatus(JSONObject jsonObject)
    {
        // Missing keys are tolerated: optString yields an empty string and optInt yields 0.
        this.playlistId = jsonObject.optString("playlistId");
        this.status = jsonObject.optInt("status");
    }

    public String getPlaylistId()
    {
        return playlistId;
    }

    public int getStatus()
    {
        return status;
    }

    public void toJson(JSONObject jsonObject) throws JSONException
    {
        jsonObject.put("playlistId",playlistId);
        jsonObject.put("status",status);
    }
}
