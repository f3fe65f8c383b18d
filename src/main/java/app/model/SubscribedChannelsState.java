/*
 * Wraps the list of subscribed channels, each an UploaderState, so a feed row can carry it. The
 * list moves through parcels via UploaderState.CREATOR and through JSON as an array of per-channel
 * objects. A null list stays null in both forms, because JSON writes and reads the array only when
 * present and the typed parcel list records null.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribedChannelsState implements Parcelable {
    private List<UploaderState> subscribedChannels;

    public static final Creator<SubscribedChannelsState> CREATOR = new Creator<SubscribedChannelsState>() {
        @Override
        public SubscribedChannelsState createFromParcel(Parcel in) {
            return new SubscribedChannelsState(in);
        }

        @Override
        public SubscribedChannelsState[] newArray(int size) {
            return new SubscribedChannelsState[size];
        }
    };

    protected SubscribedChannelsState(Parcel in) {
        subscribedChannels = in.createTypedArrayList(UploaderState.CREATOR);
    }

    public SubscribedChannelsState(List<UploaderState> subscribedChannels) {
        this.subscribedChannels = subscribedChannels;
    }

    /**
     * Non-object array entries are dropped, so the list can be shorter than the JSON array; for
     * example, an array of two objects and one number gives two entries.
     */
    public SubscribedChannelsState(JSONObject source) {
        JSONArray subscribedChannels = source.optJSONArray("subscribedChannels");

        if (subscribedChannels != null) {
            this.subscribedChannels = new ArrayList<>();
            for (int i = 0; i < subscribedChannels.length(); i++) {
                JSONObject subscribedChannel = subscribedChannels.optJSONObject(i);
                if (subscribedChannel != null) {
                    this.subscribedChannels.add(new UploaderState(subscribedChannel));
                }
            }
        }
    }

    public List<UploaderState> getSubscribedChannels() {
        return subscribedChannels;
    }

    public void toJson(JSONObject target) throws JSONException
    {
        if (subscribedChannels != null) {
            JSONArray subscribedChannelsJson = new JSONArray();

            // Channels are written in list order, so the JSON constructor rebuilds them in the
            // same order.
            for (UploaderState subscribedChannel : subscribedChannels) {
                JSONObject subscribedChannelJson = new JSONObject();
                subscribedChannel.toJson(subscribedChannelJson);
                subscribedChannelsJson.put(subscribedChannelJson);
            }

            target.put("subscribedChannels", subscribedChannelsJson);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is the parcel's only content. writeTypedList stores a count and each element's
        // own fields without class names, which is why the reader needs UploaderState.CREATOR.
        dest.writeTypedList(subscribedChannels);
    }
}
