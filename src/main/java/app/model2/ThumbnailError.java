/*
 * Carries an integer error code for thumbnail results and moves it through JSON under the key
 * code, and through an Android Parcel as a single int.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ThumbnailError implements Parcelable {
    /**
     * Android uses CREATOR to rebuild instances from a Parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ThumbnailError> CREATOR = new Parcelable.Creator<ThumbnailError>() {
        @Override
        public ThumbnailError createFromParcel(Parcel parcel) {
            return new ThumbnailError(parcel);
        }

        @Override
        public ThumbnailError[] newArray(int i) {
            return new ThumbnailError[i];
        }
    };
    private int code;

    public ThumbnailError(int i) {
        this.code = i;
    }

    protected ThumbnailError(Parcel parcel) {
        // Reads exactly the one int that writeToParcel writes, so both must change together.
        this.code = parcel.readInt();
    }

    public ThumbnailError(JSONObject jSONObject) {
        // A missing code key gives 0.
        this.code = jSONObject.optInt("code");
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    public int getCode() {
        return this.code;
    }

    public void toJson(JSONObject jSONObject) throws JSONException {
        jSONObject.put("code", this.code);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.code);
    }
}
