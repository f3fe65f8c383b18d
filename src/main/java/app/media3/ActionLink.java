/*
 * Holds one link entry made of a title, an icon address and an endpoint string, and moves it
 * between JSON and an Android Parcel. JSON uses named keys, while the Parcel depends on a fixed
 * field order that the Parcel constructor and writeToParcel share.
 */
package app.media3;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionLink implements Parcelable {
    private String endpoint;
    private String iconLink;
    private String title;

    public ActionLink() {

    }

    /**
     * optString yields an empty string for a missing key, so no field read here is null.
     */
    public ActionLink(JSONObject jsonObject) {
        title = jsonObject.optString("title");
        iconLink = jsonObject.optString("iconLink");
        endpoint = jsonObject.optString("endpoint");
    }

    /**
     * Reads endpoint, iconLink, title in that order; it must match writeToParcel exactly or the
     * values come back in the wrong fields.
     */
    protected ActionLink(Parcel in) {
        endpoint = in.readString();
        iconLink = in.readString();
        title = in.readString();
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getTitle() {
        return title;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    /**
     * A null field, as left by the empty constructor, makes put drop the key rather than write it,
     * so reading the result back gives an empty string there.
     */
    public void toJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("title", title);
        jsonObject.put("iconLink", iconLink);
        jsonObject.put("endpoint", endpoint);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(endpoint);
        parcel.writeString(iconLink);
        parcel.writeString(title);
    }

    public static final Creator<ActionLink> CREATOR = new Creator<ActionLink>() {
        @Override
        public ActionLink createFromParcel(Parcel in) {
            return new ActionLink(in);
        }

        @Override
        public ActionLink[] newArray(int size) {
            return new ActionLink[size];
        }
    };
}
