/*
 * Wraps one restricted flag that travels either through a Parcel as a single byte or through JSON
 * under the "restrictedMode" key. The Parcel constructor mirrors writeToParcel, and the JSON
 * constructor mirrors writeToJson.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class RestrictedMode implements Parcelable {
    boolean restricted;

    protected RestrictedMode(Parcel in) {
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        restricted = in.readByte() != 0;
    }

    public RestrictedMode(JSONObject json){
        // optBoolean yields false when the key is missing or its value cannot be taken as a
        // boolean, so absent input means unrestricted.
        this.restricted = json.optBoolean("restrictedMode");
    }

    public static final Creator<RestrictedMode> CREATOR = new Creator<RestrictedMode>() {
        @Override
        public RestrictedMode createFromParcel(Parcel in) {
            return new RestrictedMode(in);
        }

        @Override
        public RestrictedMode[] newArray(int size) {
            return new RestrictedMode[size];
        }
    };

    public boolean isRestricted() {
        return restricted;
    }

    public void writeToJson(JSONObject json) throws JSONException {
        json.put("restrictedMode", this.restricted);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (restricted ? 1 : 0));
    }
}
