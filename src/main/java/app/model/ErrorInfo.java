/*
 * Wraps a single integer error code so it can travel through parcels and JSON.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo implements Parcelable {
    private int code;

    public ErrorInfo(int code) {
        this.code = code;
    }

    public static final Creator<ErrorInfo> CREATOR = new Creator<ErrorInfo>() {
        @Override
        public ErrorInfo createFromParcel(Parcel in) {
            return new ErrorInfo(in);
        }

        @Override
        public ErrorInfo[] newArray(int size) {
            return new ErrorInfo[size];
        }
    };

    protected ErrorInfo(Parcel in) {
        code = in.readInt();
    }

    /**
     * optInt returns 0 when "code" is missing or cannot be converted to a number, so such an
     * object reads back as code 0.
     */
    public ErrorInfo(JSONObject source) {
        code = source.optInt("code");
    }

    public int getCode() {
        return code;
    }

    public void toJson(JSONObject target) throws JSONException
    {
        target.put("code", code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value written, matching the single readInt in the parcel constructor.
        dest.writeInt(code);
    }
}
