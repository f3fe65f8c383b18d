/*
 * Pairs a video id with an integer status and reads or writes both through a JSON object under
 * "videoId" and "status".
 */
package app.playlist2;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoStatus
{
    private String videoId;
    private int status;

    public VideoStatus(String videoId, int status)
    {
        this.videoId = videoId;
        this.status = status;
    }

    public VideoStatus(JSONObject jsonObject)
    {
        this.videoId = jsonObject.optString("videoId");
        this.status = jsonObject.optInt("status");
    }

    public int getStatus()
    {
        return status;
    }

    public String getVideoId()
    {
        return videoId;
    }

    /**
     * Writes into the caller's object, replacing any values already stored under these two keys.
     */
    public void toJson(JSONObject jsonObject) throws JSONException
    {
        jsonObject.put("videoId",videoId);
        jsonObject.put("status",status);
    }
}
