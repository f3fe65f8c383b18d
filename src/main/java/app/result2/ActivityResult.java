/*
 * Pairs an integer result code with an optional Intent and can be written to and read back from a
 * Parcel. The writer and the parcel constructor share a fixed layout: the code, then a presence
 * flag, then the Intent when the flag is 1. resultCodeToString gives readable names for the two
 * standard codes, and toString uses it.
 */
package app.result2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public final class ActivityResult implements Parcelable {
    private final int resultCode;
    private final Intent data;

    /**
     * Android looks up Parcelable types through this public static CREATOR field; createFromParcel
     * hands off to the package-private parcel constructor.
     */
    public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
        @Override
        public ActivityResult createFromParcel(Parcel in) {
            return new ActivityResult(in);
        }

        @Override
        public ActivityResult[] newArray(int size) {
            return new ActivityResult[size];
        }
    };

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; a flag of 0 yields null data, and
     * any other value makes it read an Intent.
     */
    ActivityResult(Parcel parcel) {
        this.resultCode = parcel.readInt();
        this.data = parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel);
    }

    /**
     * Maps Activity.RESULT_CANCELED (0) and RESULT_OK (-1) to their names; any other code, for
     * example 1, comes back as its decimal text "1".
     */
    public static String resultCodeToString(int resultCode) {
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                return "RESULT_CANCELED";
            case Activity.RESULT_OK:
                return "RESULT_OK";
            default:
                return String.valueOf(resultCode);
        }
    }

    public Intent getData() {
        return this.data;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "ActivityResult{resultCode=" + resultCodeToString(this.resultCode) + ", data=" + this.data + "}";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.resultCode);
        // A presence flag is written before the Intent so that null data can round-trip: null
        // gives code then 0, and non-null gives code, 1, then the Intent's own fields.
        parcel.writeInt(this.data == null ? 0 : 1);
        if (this.data != null) {
            this.data.writeToParcel(parcel, flags);
        }
    }
}
