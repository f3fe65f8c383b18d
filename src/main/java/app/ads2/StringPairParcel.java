package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelWriter;
import parcel.SafeParcelBase;

/**
 * Pair of strings written with field ids 1 to 3. A reader must use the same ids.
 */
public final class StringPairParcel extends SafeParcelBase {
    public static final Parcelable.Creator<StringPairParcel> CREATOR = new ResultCreator();

    private final int versionCode;
    private final String first;
    private final String second;

    StringPairParcel(int i, String str, String str2) {
        this.versionCode = i;
        this.first = str;
        this.second = str2;
    }

    /**
     * New instances always carry version code 1.
     */
    public StringPairParcel(String str, String str2) {
        this(1, str, str2);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header position is recorded so the total length can be patched in at the end.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.versionCode);
        ParcelWriter.writeString(parcel, 2, this.first, false);
        ParcelWriter.writeString(parcel, 3, this.second, false);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
