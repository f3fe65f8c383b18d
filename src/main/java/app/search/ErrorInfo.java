/*
 * Carries one integer error code and moves it through a Parcel or a JSON object under the key
 * "code". Each path writes and reads only that int, so the Parcel constructor and writeToParcel
 * stay in step.
 */
package app.search;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo implements Parcelable {

    /**
     * CREATOR rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<ErrorInfo> CREATOR = new Parcelable.Creator<ErrorInfo>() {
        @Override
        public ErrorInfo createFromParcel(Parcel source) {
            return new ErrorInfo(source);
        }

        @Override
        public ErrorInfo[] newArray(int size) {
            return new ErrorInfo[size];
        }
    };

    private int code;

    public ErrorInfo(int code) {
        this.code = code;
    }

    protected ErrorInfo(Parcel in) {
        code = in.readInt();
    }

    public ErrorInfo(JSONObject jsonObject) {
        // A missing or non-numeric "code" becomes 0.
        code = jsonObject.optInt("code");
    }

    public int getCode() {
        return code;
    }

    public void toJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("code", code);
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
