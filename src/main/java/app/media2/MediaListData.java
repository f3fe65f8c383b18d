/*
 * Holds one page of results for a Media: the parent media, its MediaWrapper items, the
 * continuation token for the next page and the previous URL. The JSON constructor and writeToJson
 * mirror each other on the keys "media", "items", "continuationData" and "previousUrl". The Parcel
 * constructor and writeToParcel mirror each other field by field. A null items list is kept apart
 * from an empty one in both forms.
 */
package app.media2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.media3.Media;
import app.media3.MediaWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaListData implements Parcelable {
    private String continuationData;
    private List<MediaWrapper> items;
    private Media media;
    private String previousUrl;

    /**
     * Order must match writeToParcel: continuationData, items, media, previousUrl. A null list
     * written by writeTypedList comes back as null from createTypedArrayList.
     */
    protected MediaListData(Parcel in) {
        continuationData = in.readString();
        items = in.createTypedArrayList(MediaWrapper.CREATOR);
        media = in.readParcelable(Media.class.getClassLoader());
        previousUrl = in.readString();
    }

    public static final Creator<MediaListData> CREATOR = new Creator<MediaListData>() {
        @Override
        public MediaListData createFromParcel(Parcel in) {
            return new MediaListData(in);
        }

        @Override
        public MediaListData[] newArray(int size) {
            return new MediaListData[size];
        }
    };

    /**
     * items stays null here until setItems is called, and writeToJson then leaves out "items"
     * altogether.
     */
    public MediaListData(Media media) {
        this.media = media;
    }

    public MediaListData(JSONObject objects) {
        JSONObject object = objects.optJSONObject("media");
        this.media = object == null ? null : new Media(object);
        // When "items" is missing, items stays null. Entries that are not objects are skipped, so
        // ["x", {...}] yields one item.
        JSONArray array = objects.optJSONArray("items");
        if (array != null) {
            this.items = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object1 = array.optJSONObject(i);
                if (object1 != null) {
                    items.add(new MediaWrapper(object1));
                }
            }
        }
        continuationData = objects.optString("continuationData");
        previousUrl = objects.optString("previousUrl");
    }

    public String getContinuationData() {
        return continuationData;
    }

    public List<MediaWrapper> getItems() {
        return items;
    }

    public Media getMedia() {
        return media;
    }

    public String getPreviousUrl() {
        return previousUrl;
    }

    public void setItems(List<MediaWrapper> items) {
        this.items = items;
    }

    public void setContinuationData(String continuationData) {
        this.continuationData = continuationData;
    }

    public void setPreviousUrl(String previousUrl) {
        this.previousUrl = previousUrl;
    }

    public void writeToJson(JSONObject objects) throws JSONException {
        if (media != null) {
            JSONObject object = new JSONObject();
            media.writeToJson(object);
            objects.put("media", object);
        }
        if (items != null) {
            JSONArray array = new JSONArray();
            // Each item is written through MediaWrapper.toJson into a fresh object, matching the
            // MediaWrapper(JSONObject) constructor used when reading.
            for (MediaWrapper object : items) {
                JSONObject object1 = new JSONObject();
                object.toJson(object1);
                array.put(object1);
            }
            objects.put("items", array);
        }
        // A null token or URL is dropped by put, and the JSON constructor later reads it back as
        // "".
        objects.put("continuationData", continuationData);
        objects.put("previousUrl", previousUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(continuationData);
        dest.writeTypedList(items);
        dest.writeParcelable(media, flags);
        dest.writeString(previousUrl);
    }

}
