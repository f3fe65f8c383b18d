/*
 * Rebuilds a ParcelableString from a parcel in safe-parcel form: it reads the object header to
 * find the end position, then walks the field headers up to that point.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class StringParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String value = null;
        int end = ParcelReader.readObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // Field 15 holds the string; every other field is skipped.
            if (ParcelReader.getFieldId(header) != 15) {
                ParcelReader.skipField(parcel, header);
            } else {
                // If field 15 appears more than once, the last value wins; if it never appears,
                // value stays null.
                value = ParcelReader.readString(parcel, header);
            }
        }
        // Checks that the read stopped exactly at the end position the header gave.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableString(value);
    }

    @Override
    public final Object[] newArray(int size) {
        // Needed by Parcelable.Creator for unparceling typed arrays.
        return new ParcelableString[size];
    }
}
