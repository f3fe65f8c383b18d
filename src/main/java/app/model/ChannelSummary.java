/*
 * Holds one channel entry (title, image URL and end point) and moves it between Android parcels
 * and JSON objects. The parcel constructor must read the fields in the same order that
 * writeToParcel writes them. JSON uses named keys, so order does not matter there.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelSummary implements Parcelable {
    private String endPoint;
    private String imageUrl;
    private String title;

    public static final Creator<ChannelSummary> CREATOR = new Creator<ChannelSummary>() {
        @Override
        public ChannelSummary createFromParcel(Parcel in) {
            return new ChannelSummary(in);
        }

        @Override
        public ChannelSummary[] newArray(int size) {
            return new ChannelSummary[size];
        }
    };

    /**
     * Reads imageUrl, title and endPoint in exactly the order writeToParcel writes them;
     * reordering either side would silently swap the strings.
     */
    protected ChannelSummary(Parcel in) {
        imageUrl = in.readString();
        title = in.readString();
        endPoint = in.readString();
    }

    public ChannelSummary(String imageUrl, String title, String endPoint) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.endPoint = endPoint;
    }

    /**
     * optString gives an empty string for a missing key, so a field that was null when written by
     * toJson comes back as "" rather than null.
     */
    public ChannelSummary(JSONObject source) {
        title = source.optString("title");
        imageUrl = source.optString("imageUrl");
        endPoint = source.optString("endPoint");
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * In org.json, put with a null value drops the key, so null fields are simply absent from the
     * output.
     */
    public void toJson(JSONObject target) throws JSONException
    {
        target.put("endPoint", endPoint);
        target.put("imageUrl", imageUrl);
        target.put("title", title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(title);
        dest.writeString(endPoint);
    }
}
