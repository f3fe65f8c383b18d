package soundcloud.model;

import java.util.ArrayList;
import java.util.List;

import app.media3.Channel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the list of Channel objects kept under the "channels" key of a JSON object. The channels
 * field stays null when the array is absent or the no-argument constructor is used, and toJson
 * then writes no key at all, so null and an empty list remain distinguishable across a round trip.
 */
public class ChannelList {
    private List<Channel> channels;

    public List<Channel> getChannels() {
        return this.channels;
    }

    public void setChannels(List<Channel> list) {
        this.channels = list;
    }

    public ChannelList(JSONObject jSONObject) {
        JSONArray optJSONArray = jSONObject.optJSONArray("channels");
        if (optJSONArray != null) {
            this.channels = new ArrayList<>();
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                // Array elements that are not JSON objects are skipped instead of failing the
                // whole list.
                if (optJSONObject != null) {
                    this.channels.add(new Channel(optJSONObject));
                }
            }
        }
    }

    public void toJson(JSONObject jSONObject) throws JSONException {
        if (this.channels != null) {
            JSONArray jSONArray = new JSONArray();
            for (Channel channel : this.channels) {
                JSONObject jSONObject2 = new JSONObject();
                // Each channel writes into its own fresh object, which is then appended in list
                // order.
                channel.toJson(jSONObject2);
                jSONArray.put(jSONObject2);
            }
            jSONObject.put("channels", jSONArray);
        }
    }

    public ChannelList() {
    }
}
