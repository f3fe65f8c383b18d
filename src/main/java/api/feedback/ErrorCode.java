/*
 * Wraps a single integer error code so it can be passed in a Parcel or stored as JSON under the
 * key code.
 */
package api.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorCode implements Parcelable {

    private int code;

    public ErrorCode(int errorCode) {
        code = errorCode;
    }

    public ErrorCode(JSONObject errorObject) {
        // A missing or non-numeric code reads as 0.
        code = errorObject.optInt("code");
    }

    /**
     * Reads the one int that writeToParcel writes; if fields are added, both must keep the same
     * order.
     */
    protected ErrorCode(Parcel in) {
        code = in.readInt();
    }

    public static final Creator<ErrorCode> CREATOR = new Creator<ErrorCode>() {
        @Override
        public ErrorCode createFromParcel(Parcel in) {
            return new ErrorCode(in);
        }

        @Override
        public ErrorCode[] newArray(int size) {
            return new ErrorCode[size];
        }
    };

    public int getCode() {
        return code;
    }

    public void toJson(JSONObject errorObject) throws JSONException {
        errorObject.put("code", code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
    }
}
