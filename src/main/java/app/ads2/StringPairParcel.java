/*
 * SafeParcelable holding two strings and a version code, which the public constructor fixes at 1.
 * Its CREATOR, a ResultCreator, creates instances from a parcel.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class StringPairParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StringPairParcel> CREATOR = new ResultCreator();

    private final int versionCode;
    private final String first;
    private final String second;

    StringPairParcel(int i, String str, String str2) {
        this.versionCode = i;
        this.first = str;
        this.second = str2;
    }

    public StringPairParcel(String str, String str2) {
        this(1, str, str2);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Field ids 1 to 3 form the wire layout. finishObjectHeader writes the object's size at
        // the saved position, and writeNull false leaves a null string out instead of writing it.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
        SafeParcelWriter.writeString(parcel, 2, this.first, false);
        SafeParcelWriter.writeString(parcel, 3, this.second, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
