/*
 * Carries a single integer error code that round-trips through JSON under the "code" key and
 * through a Parcel as one int, so the JSON constructor mirrors toJson and the Parcel constructor
 * mirrors writeToParcel.
 */
package soundcloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiError implements Parcelable {
    public static final Creator<ApiError> CREATOR = new Creator<ApiError>() {
        @Override
        public ApiError createFromParcel(Parcel parcel) {
            return new ApiError(parcel);
        }

        @Override
        public ApiError[] newArray(int size) {
            return new ApiError[size];
        }
    };
    private int code;

    public int getCode() {
        return this.code;
    }

    public ApiError(int code) {
        this.code = code;
    }


    public ApiError(JSONObject jSONObject) {
        // A JSON object without "code" gives 0 because optInt falls back to zero.
        this.code = jSONObject.optInt("code");
    }

    public void toJson(JSONObject jSONObject) throws JSONException {
        jSONObject.put("code", this.code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel constructor reads this int back, so both must keep the same order if fields
        // are added.
        parcel.writeInt(this.code);
    }

    protected ApiError(Parcel parcel) {
        this.code = parcel.readInt();
    }
}
