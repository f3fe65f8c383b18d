/*
 * Wraps a single integer error code and carries it across Android Parcels and JSON alike. The JSON
 * round trip uses the "code" key, and the Parcel round trip writes and reads exactly one int.
 */
package app.youtube.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorStatus implements Parcelable {

    private int code;

    public ErrorStatus(int code) {
        this.code = code;
    }

    protected ErrorStatus(Parcel in) {
        // This read must stay in step with writeToParcel, which writes only this one int.
        code = in.readInt();
    }

    public ErrorStatus(JSONObject object) {
        // optInt gives 0 when the key is missing or not numeric, so a malformed object yields code
        // 0.
        code = object.optInt("code");
    }

    public int getCode() {
        return code;
    }

    public void writeToJson(JSONObject root) throws JSONException {
        root.put("code", code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<ErrorStatus> CREATOR = new Creator<ErrorStatus>() {
        @Override
        public ErrorStatus createFromParcel(Parcel in) {
            return new ErrorStatus(in);
        }

        @Override
        public ErrorStatus[] newArray(int size) {
            return new ErrorStatus[size];
        }
    };

}
