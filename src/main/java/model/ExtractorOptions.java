/*
 * Carries an optional RestrictedMode between Android components through a Parcel. The no-argument
 * constructor leaves it null until setRestrictedMode is called, and CREATOR rebuilds the object
 * through the protected Parcel constructor.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtractorOptions implements Parcelable {
    protected RestrictedMode restrictedMode;

    public ExtractorOptions() {
    }

    protected ExtractorOptions(Parcel in) {
        // Reads the single value that writeToParcel writes; a null written by writeParcelable
        // reads back as null.
        restrictedMode = in.readParcelable(RestrictedMode.class.getClassLoader());
    }

    public static final Creator<ExtractorOptions> CREATOR = new Creator<ExtractorOptions>() {
        @Override
        public ExtractorOptions createFromParcel(Parcel in) {
            return new ExtractorOptions(in);
        }

        @Override
        public ExtractorOptions[] newArray(int size) {
            return new ExtractorOptions[size];
        }
    };

    public RestrictedMode getRestrictedMode() {
        return restrictedMode;
    }

    public void setRestrictedMode(RestrictedMode restrictedMode) {
        this.restrictedMode = restrictedMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(restrictedMode, flags);
    }
}
