/*
 * Parcelable.Creator that rebuilds a StringPair2 from a field-tagged parcel. Field 1 becomes the
 * first string, field 2 the second, and any other field is skipped.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class StringPairCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new StringPair2[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        int validateObjectHeader = ParcelReader.readObjectHeader(parcel);
        String str2 = null;
        // The object header gives the end position, and fields are read until that point. Absent
        // fields stay null, and if an id repeats, the last value wins.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = ParcelReader.readHeader(parcel);
            int getFieldId = ParcelReader.getFieldId(readHeader);
            if (getFieldId == 1) {
                str = ParcelReader.readString(parcel, readHeader);
            } else if (getFieldId != 2) {
                ParcelReader.skipField(parcel, readHeader);
            } else {
                str2 = ParcelReader.readString(parcel, readHeader);
            }
        }
        // Called once the loop has reached the end position taken from the header.
        ParcelReader.finishHeader(parcel, validateObjectHeader);
        return new StringPair2(str, str2);
    }
}
