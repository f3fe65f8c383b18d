/*
 * Carries a validity flag and an int code that can be written to and rebuilt from an Android
 * Parcel, so a result can cross process boundaries.
 */
package app.validator;

import android.os.Parcel;
import android.os.Parcelable;

public class ValidationResult implements Parcelable {
    boolean valid;
    int code;

    protected ValidationResult(Parcel in) {
        // Fields are read in the same order that writeToParcel writes them, a byte for the flag
        // and then the int. A change to one side needs the same change to the other.
        valid = in.readByte() != 0;
        code = in.readInt();
    }

    public static final Creator<ValidationResult> CREATOR = new Creator<ValidationResult>() {
        @Override
        public ValidationResult createFromParcel(Parcel in) {
            return new ValidationResult(in);
        }

        @Override
        public ValidationResult[] newArray(int size) {
            return new ValidationResult[size];
        }
    };

    public int getCode() {
        return code;
    }

    public boolean isValid() {
        return valid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (valid ? 1 : 0));
        dest.writeInt(code);
    }
}
