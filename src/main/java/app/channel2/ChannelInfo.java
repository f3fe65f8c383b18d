/*
 * Holds one channel's id, name, description and subscription flag, built either from an id plus
 * flag or from a JSON object, and written back to JSON with toJson.
 */
package app.channel2;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelInfo {
    private String channelId;
    private String channelName;
    private String description;
    private boolean subscribed;

    public ChannelInfo(String channelId, boolean subscribed) {
        this.channelId = channelId;
        this.subscribed = subscribed;
    }

    /**
     * Uses optString and optBoolean, so a missing key gives an empty string or false instead of
     * throwing; the description is not read here and stays null.
     */
    public ChannelInfo(JSONObject json) {
        this.channelId = json.optString("channelId");
        this.subscribed = json.optBoolean("subscribe");
        this.channelName = json.optString("channelName");
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean isSubscribed() {
        return this.subscribed;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    /**
     * Writes the same three keys the JSON constructor reads, including "subscribe" for the flag;
     * the description is not written, so a round trip through JSON drops it.
     */
    public void toJson(JSONObject json) throws JSONException {
        json.put("channelId", this.channelId);
        json.put("subscribe", this.subscribed);
        json.put("channelName", this.channelName);
    }
}
