/*
 * Wraps the list of trending channels, each a ChannelSummary, for a feed row and converts it to
 * and from parcels and JSON. A null list stays null both ways: JSON writes and reads the array
 * only when present, and the typed parcel list records null.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendingChannelsState implements Parcelable {
    private List<ChannelSummary> trendingChannels;

    public static final Creator<TrendingChannelsState> CREATOR = new Creator<TrendingChannelsState>() {
        @Override
        public TrendingChannelsState createFromParcel(Parcel in) {
            return new TrendingChannelsState(in);
        }

        @Override
        public TrendingChannelsState[] newArray(int size) {
            return new TrendingChannelsState[size];
        }
    };

    protected TrendingChannelsState(Parcel in) {
        // Typed lists carry no class names, so ChannelSummary.CREATOR must be given to rebuild
        // each entry.
        trendingChannels = in.createTypedArrayList(ChannelSummary.CREATOR);
    }

    public TrendingChannelsState(List<ChannelSummary> trendingChannels) {
        this.trendingChannels = trendingChannels;
    }

    /**
     * Array entries that are not objects are skipped. An object missing some keys still produces a
     * ChannelSummary, with "" for each absent field.
     */
    public TrendingChannelsState(JSONObject source) {
        JSONArray trendingChannels = source.optJSONArray("trendingChannels");

        if (trendingChannels != null) {
            this.trendingChannels = new ArrayList<>();
            for (int i = 0; i < trendingChannels.length(); i++) {
                JSONObject trendingChannel = trendingChannels.optJSONObject(i);
                if (trendingChannel != null) {
                    this.trendingChannels.add(new ChannelSummary(trendingChannel));
                }
            }
        }
    }

    public List<ChannelSummary> getTrendingChannels() {
        return trendingChannels;
    }

    /**
     * Each channel is written by ChannelSummary.toJson into its own object in list order, so the
     * JSON constructor restores the same order.
     */
    public void toJson(JSONObject target) throws JSONException
    {
        if (trendingChannels != null) {
            JSONArray trendingChannelsJson = new JSONArray();

            for (ChannelSummary trendingChannel : trendingChannels) {
                JSONObject trendingChannelJson = new JSONObject();
                trendingChannel.toJson(trendingChannelJson);
                trendingChannelsJson.put(trendingChannelJson);
            }

            target.put("trendingChannels", trendingChannelsJson);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(trendingChannels);
    }
}
