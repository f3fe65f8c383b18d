/*
 * Holds the four strings of a button option (title, subtext, icon and data) and carries them
 * through JSON and Android Parcels. ServiceOption nests it as its type 1 variant. The JSON
 * constructor and fillJson must use the same key names, and writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package app.service.option;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ButtonServiceOption implements Parcelable {
    private String data;
    private String icon;
    private String subtext;
    private String title;

    public ButtonServiceOption(){}

    /**
     * optString turns a missing key into an empty string, so fields read here are not null. The
     * no-arg constructor leaves all four fields null.
     */
    public ButtonServiceOption(JSONObject json) {
        title = json.optString("title");
        subtext = json.optString("subtext");
        icon = json.optString("icon");
        data = json.optString("data");
    }

    public String getData() {
        return data;
    }

    public String getSubtext() {
        return subtext;
    }

    public String getTitle() {
        return title;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    public void fillJson(JSONObject json) throws JSONException {
        json.put("title", title);
        json.put("subtext", subtext);
        json.put("icon", icon);
        // put with a null value removes the key, so fields that are still null are left out of the
        // output rather than written.
        json.put("data", data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order data, icon, subtext, title, which the Parcel constructor must read
        // back in the same order. Reordering either side swaps fields when the object is
        // unparceled.
        dest.writeString(data);
        dest.writeString(icon);
        dest.writeString(subtext);
        dest.writeString(title);
    }

    protected ButtonServiceOption(Parcel in) {
        data = in.readString();
        icon = in.readString();
        subtext = in.readString();
        title = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel, for example when ServiceOption reads
     * its button variant with readParcelable.
     */
    public static final Creator<ButtonServiceOption> CREATOR = new Creator<ButtonServiceOption>() {
        @Override
        public ButtonServiceOption createFromParcel(Parcel in) {
            return new ButtonServiceOption(in);
        }

        @Override
        public ButtonServiceOption[] newArray(int size) {
            return new ButtonServiceOption[size];
        }
    };
}
