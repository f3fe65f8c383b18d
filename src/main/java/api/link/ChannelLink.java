/*
 * Pairs a URL with a channel string and copies both to and from a JSON object under the keys url
 * and channel.
 */
package api.link;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelLink {
    private String url;
    private String channel;

    public ChannelLink(String url, String channel) {
        this.url = url;
        this.channel = channel;
    }

    /**
     * Missing keys read as empty strings, and toJson omits a null field, so a null comes back as
     * empty.
     */
    public ChannelLink(JSONObject channelObject) {
        url = channelObject.optString("url");
        channel = channelObject.optString("channel");
    }

    public String getChannel() {
        return channel;
    }

    public String getUrl() {
        return url;
    }

    public void toJson(JSONObject channelObject) throws JSONException {
        channelObject.put("url", url);
        channelObject.put("channel", channel);
    }
}
