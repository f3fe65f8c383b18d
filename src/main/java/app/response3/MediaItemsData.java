/*
 * Holds one page of results for a MediaList: the list, its MediaWrapper items, an optional custom
 * message, the continuation token for the next page and the previous URL. JSON keys "mediaList",
 * "items", "customMessage", "continuationData" and "previousUrl" are read and written
 * symmetrically. The Parcel constructor and writeToParcel mirror each other field by field. A null
 * items list survives both forms as null, distinct from an empty list.
 */
package app.response3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.media3.MediaList;
import app.media3.MediaWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaItemsData implements Parcelable {
    private String continuationData;
    private String customMessage;
    private List<MediaWrapper> items;
    private MediaList mediaList;
    private String previousUrl;

    /**
     * Order must match writeToParcel exactly: continuationData, customMessage, items, mediaList,
     * previousUrl. A mismatch misreads every field after it.
     */
    protected MediaItemsData(Parcel in) {
        continuationData = in.readString();
        customMessage = in.readString();
        items = in.createTypedArrayList(MediaWrapper.CREATOR);
        mediaList = in.readParcelable(MediaList.class.getClassLoader());
        previousUrl = in.readString();
    }

    public static final Creator<MediaItemsData> CREATOR = new Creator<MediaItemsData>() {
        @Override
        public MediaItemsData createFromParcel(Parcel in) {
            return new MediaItemsData(in);
        }

        @Override
        public MediaItemsData[] newArray(int size) {
            return new MediaItemsData[size];
        }
    };

    /**
     * items, customMessage, token and URL all start null here until set.
     */
    public MediaItemsData(MediaList mediaList) {
        this.mediaList = mediaList;
    }

    public MediaItemsData(JSONObject objects) {
        JSONObject obj = objects.optJSONObject("mediaList");
        this.mediaList = obj == null ? null : new MediaList(obj);
        // When "items" is absent, items stays null. Array entries that are not JSON objects are
        // skipped, so the list can be shorter than the array.
        JSONArray array = objects.optJSONArray("items");
        if (array != null) {
            items = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if(object != null){
                    items.add(new MediaWrapper(object));
                }
            }
        }
        // The three strings become "" rather than null when their keys are missing, for example
        // after writeToJson dropped a null value.
        customMessage = objects.optString("customMessage");
        continuationData = objects.optString("continuationData");
        previousUrl = objects.optString("previousUrl");
    }

    public void setPreviousUrl(String previousUrl) {
        this.previousUrl = previousUrl;
    }

    public String getContinuationData() {
        return continuationData;
    }

    public String getCustomMessage() {
        return customMessage;
    }

    public List<MediaWrapper> getItems() {
        return items;
    }

    public MediaList getMediaList() {
        return mediaList;
    }

    public void setContinuationData(String continuationData) {
        this.continuationData = continuationData;
    }

    public String getPreviousUrl() {
        return previousUrl;
    }

    public void setItems(List<MediaWrapper> items) {
        this.items = items;
    }

    public void setMediaList(MediaList mediaList) {
        this.mediaList = mediaList;
    }

    /**
     * mediaList and each item are written through their own toJson into fresh nested objects,
     * matching the MediaList and MediaWrapper JSON constructors used when reading.
     */
    public void writeToJson(JSONObject object) throws JSONException {
        if(mediaList != null){
            JSONObject object1 = new JSONObject();
            mediaList.toJson(object1);
            object.put("mediaList",object1);
        }
        if(items != null){
            JSONArray array = new JSONArray();
            for (MediaWrapper mediaWrapper : items) {
                JSONObject object1 = new JSONObject();
                mediaWrapper.toJson(object1);
                array.put(object1);
            }
            object.put("items", array);
        }
        // org.json removes a key whose value is null, so null strings leave no entry behind.
        object.put( "customMessage", customMessage);
        object.put("continuationData", this.continuationData);
        object.put("previousUrl", previousUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must also be read at the same position in the Parcel constructor.
        dest.writeString(continuationData);
        dest.writeString(customMessage);
        dest.writeTypedList(items);
        dest.writeParcelable(mediaList, flags);
        dest.writeString(previousUrl);
    }
}
