/*
 * Holds one integer error code and moves it through an Android Parcel or a JSON object under the
 * key "code". The Parcel constructor reads exactly the single int that writeToParcel writes, so
 * the two must change together.
 */
package app.media2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorCode implements Parcelable {
    private int code;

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

    public ErrorCode(int code) {
        this.code = code;
    }

    protected ErrorCode(Parcel in) {
        code = in.readInt();
    }

    /**
     * optInt gives 0 when "code" is missing or not numeric, so a JSON object without a code
     * becomes an ErrorCode of 0 rather than an exception.
     */
    public ErrorCode(JSONObject objects){
        code = objects.optInt("code");
    }

    public int getCode(){
        return code;
    }

    public void writeToJson(JSONObject objects) throws JSONException {
        objects.put("code", this.code);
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
