/*
 * Holds one integer result code and moves it through an Android Parcel or a JSON object under the
 * key "code"; isOk treats the value 1 as success. The Parcel constructor reads the single int that
 * writeToParcel writes.
 */
package app.response3;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorCode implements Parcelable{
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

    public ErrorCode(int errorCode){
        this.code = errorCode;
    }

    protected ErrorCode(Parcel in) {
        code = in.readInt();
    }

    /**
     * A missing or non-numeric "code" gives 0.
     */
    public ErrorCode(JSONObject objects){
        code = objects.optInt("code");
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Only the exact value 1 is ok, so a code of 0 from incomplete JSON, or any other value,
     * reports not ok.
     */
    public boolean isOk() {
        return this.code == 1;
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
