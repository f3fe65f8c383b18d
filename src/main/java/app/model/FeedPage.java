/*
 * Holds one page of feed items plus two strings, continuation data and a previous URL. The list
 * constructor leaves both strings null, and callers fill them through setters. The page
 * round-trips through parcels and JSON, handing each item to FeedItem's own creator or JSON
 * conversion.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedPage implements Parcelable {
    private String continuationData;
    private List<FeedItem> feedItems;
    private String previousUrl;

    public static final Creator<FeedPage> CREATOR = new Creator<FeedPage>() {
        @Override
        public FeedPage createFromParcel(Parcel in) {
            return new FeedPage(in);
        }

        @Override
        public FeedPage[] newArray(int size) {
            return new FeedPage[size];
        }
    };

    protected FeedPage(Parcel in) {
        continuationData = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so a page without
        // items keeps a null list rather than an empty one.
        feedItems = in.createTypedArrayList(FeedItem.CREATOR);
        previousUrl = in.readString();
    }

    public FeedPage(List<FeedItem> feedItems) {
        this.feedItems = feedItems;
    }

    /**
     * A missing "feedItems" array leaves the list null. Entries that are not JSON objects are
     * skipped, so a three-entry array containing one string yields two items.
     */
    public FeedPage(JSONObject source) {
        JSONArray feedItems = source.optJSONArray("feedItems");

        if (feedItems != null) {
            this.feedItems = new ArrayList<>();
            for (int i = 0; i < feedItems.length(); i++) {
                JSONObject feedItem = feedItems.optJSONObject(i);
                if (feedItem != null) {
                    this.feedItems.add(new FeedItem(feedItem));
                }
            }
        }

        // Absent keys become "" here, not null.
        previousUrl = source.optString("previousUrl");
        continuationData = source.optString("continuationData");
    }

    public String getContinuationData() {
        return continuationData;
    }

    public List<FeedItem> getFeedItems() {
        return feedItems;
    }

    public String getPreviousUrl() {
        return previousUrl;
    }

    public void setContinuationData(String continuationData) {
        this.continuationData = continuationData;
    }

    public void setPreviousUrl(String previousUrl) {
        this.previousUrl = previousUrl;
    }

    public void setFeedItems(List<FeedItem> feedItems) {
        this.feedItems = feedItems;
    }

    /**
     * The items array is written only when the list is non-null, mirroring the JSON constructor's
     * null check, so a null list round-trips as null.
     */
    public void toJson(JSONObject target) throws JSONException
    {
        if (feedItems != null) {
            JSONArray feedItemsJson = new JSONArray();

            for (FeedItem feedItem : feedItems) {
                JSONObject feedItemJson = new JSONObject();
                feedItem.toJson(feedItemJson);
                feedItemsJson.put(feedItemJson);
            }

            target.put("feedItems", feedItemsJson);
        }

        target.put("previousUrl", previousUrl);
        target.put("continuationData", continuationData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(continuationData);
        dest.writeTypedList(feedItems);
        dest.writeString(previousUrl);
    }
}
