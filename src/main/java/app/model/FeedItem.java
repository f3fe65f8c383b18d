/*
 * Represents one feed row as a tagged union: type says which payload is set, out of a section
 * list, a plain or hero media item, subscribed or trending channel lists, or a text message. Each
 * typed constructor fills just that payload and its code, leaving the other payload fields null.
 * Instances round-trip through parcels, field by field in a fixed order. They also round-trip
 * through JSON, where each nested payload is written only when non-null and is rebuilt through its
 * own JSON constructor. Readers switch on getType to know which getter holds data.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.media3.MediaContainer;
import app.media3.SectionList;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedItem implements Parcelable {
    private MediaContainer heroSectionItem;
    private String message;
    private SectionList section;
    private MediaContainer sectionItem;
    private SubscribedChannelsState subscribedChannelsState;
    private TrendingChannelsState trendingChannelsState;
    // 1 section, 2 section item, 3 hero section item, 4 subscribed channels, 5 message, 6 trending channels
    private int type;

    public static final Creator<FeedItem> CREATOR = new Creator<FeedItem>() {
        @Override
        public FeedItem createFromParcel(Parcel in) {
            return new FeedItem(in);
        }

        @Override
        public FeedItem[] newArray(int size) {
            return new FeedItem[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them, heroSectionItem first and type
     * last. readParcelable returns null where null was written, so unused payload slots survive
     * the round trip.
     */
    protected FeedItem(Parcel in) {
        heroSectionItem = in.readParcelable(MediaContainer.class.getClassLoader());
        message = in.readString();
        section = in.readParcelable(SectionList.class.getClassLoader());
        sectionItem = in.readParcelable(MediaContainer.class.getClassLoader());
        subscribedChannelsState = in.readParcelable(SubscribedChannelsState.class.getClassLoader());
        trendingChannelsState = in.readParcelable(TrendingChannelsState.class.getClassLoader());
        type = in.readInt();
    }

    public FeedItem(String message) {
        this.message = message;

        type = 5;
    }

    public FeedItem(SubscribedChannelsState subscribedChannelsState) {
        this.subscribedChannelsState = subscribedChannelsState;

        type = 4;
    }

    public FeedItem(TrendingChannelsState trendingChannelsState) {
        this.trendingChannelsState = trendingChannelsState;

        type = 6;
    }

    public FeedItem(SectionList section) {
        this.section = section;

        type = 1;
    }

    /**
     * One constructor serves both item kinds. For example, new FeedItem(item, true) stores the
     * item in heroSectionItem with type 3, while passing false stores it in sectionItem with type
     * 2; the other slot stays null either way.
     */
    public FeedItem(MediaContainer sectionItem, boolean isHeroItem) {
        if (isHeroItem) {
            heroSectionItem = sectionItem;

            type = 3;
        } else {
            this.sectionItem = sectionItem;

            type = 2;
        }
    }

    /**
     * Rebuilds every payload whose key holds a JSON object and takes the stored type as given,
     * without checking it against which payload is present.
     */
    public FeedItem(JSONObject source) {
        JSONObject section = source.optJSONObject("section");
        this.section = section == null ? null : new SectionList(section);
        JSONObject sectionItem = source.optJSONObject("sectionItem");
        this.sectionItem = sectionItem == null ? null : new MediaContainer(sectionItem);
        JSONObject heroSectionItem = source.optJSONObject("heroSectionItem");
        this.heroSectionItem = heroSectionItem == null ? null : new MediaContainer(heroSectionItem);
        JSONObject subscribedChannelsState = source.optJSONObject("subscribedChannelsState");
        this.subscribedChannelsState = subscribedChannelsState == null ? null : new SubscribedChannelsState(subscribedChannelsState);
        JSONObject trendingChannelsState = source.optJSONObject("trendingChannelsState");
        this.trendingChannelsState = trendingChannelsState == null ? null : new TrendingChannelsState(trendingChannelsState);
        // optString returns "" for a missing key. The typed constructors leave message null for
        // non-message items, but a JSON-built item gets an empty message instead.
        message = source.optString("message");
        type = source.optInt("type");
    }

    public MediaContainer getHeroSectionItem() {
        return heroSectionItem;
    }

    public String getMessage() {
        return message;
    }

    public SectionList getSection() {
        return section;
    }

    public MediaContainer getSectionItem() {
        return sectionItem;
    }

    public TrendingChannelsState getTrendingChannelsState() {
        return trendingChannelsState;
    }

    public SubscribedChannelsState getSubscribedChannelsState() {
        return subscribedChannelsState;
    }

    public int getType() {
        return type;
    }

    /**
     * Nested payloads are written only when non-null, each under the key the JSON constructor
     * reads. Message and type are always put, though org.json drops a null message.
     */
    public void toJson(JSONObject target) throws JSONException
    {
        if (section != null) {
            JSONObject sectionJson = new JSONObject();
            section.toJson(sectionJson);
            target.put("section", sectionJson);
        }

        if (sectionItem != null) {
            JSONObject sectionItemJson = new JSONObject();
            sectionItem.toJson(sectionItemJson);
            target.put("sectionItem", sectionItemJson);
        }

        if (heroSectionItem != null) {
            JSONObject heroSectionItemJson = new JSONObject();
            heroSectionItem.toJson(heroSectionItemJson);
            target.put("heroSectionItem", heroSectionItemJson);
        }

        if (subscribedChannelsState != null) {
            JSONObject subscribedChannelsStateJson = new JSONObject();
            subscribedChannelsState.toJson(subscribedChannelsStateJson);
            target.put("subscribedChannelsState", subscribedChannelsStateJson);
        }

        if (trendingChannelsState != null) {
            JSONObject trendingChannelsStateJson = new JSONObject();
            trendingChannelsState.toJson(trendingChannelsStateJson);
            target.put("trendingChannelsState", trendingChannelsStateJson);
        }

        target.put("message", message);
        target.put("type", type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout and must match the parcel constructor.
        // writeParcelable accepts null and records it, so the reader can restore null.
        dest.writeParcelable(heroSectionItem, flags);
        dest.writeString(message);
        dest.writeParcelable(section, flags);
        dest.writeParcelable(sectionItem, flags);
        dest.writeParcelable(subscribedChannelsState, flags);
        dest.writeParcelable(trendingChannelsState, flags);
        dest.writeInt(type);
    }
}
