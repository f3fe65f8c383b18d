/*
 * Decodes a safe-parcel object with three int fields and two string fields into an
 * IntStringParcel. Ids missing from the parcel leave the ints at 0 and the strings null.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class IntStringParcelCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int beginObjectHeader = ParcelReader.readObjectHeader(parcel);
        int i = 0;
        String str = null;
        String str2 = null;
        int i2 = 0;
        int i3 = 0;
        while (parcel.dataPosition() < beginObjectHeader) {
            int readFieldHeader = ParcelReader.readFieldHeader(parcel);
            int fieldId = ParcelReader.getFieldId(readFieldHeader);
            // The nested checks map the ids as follows: 1 to i, 2 to i2, 3 to str, 4 to str2 and 5
            // to i3. Any other id is skipped, and a repeated id keeps its last value.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                ParcelReader.skipUnknownField(parcel, readFieldHeader);
                            } else {
                                i3 = ParcelReader.readInt(parcel, readFieldHeader);
                            }
                        } else {
                            str2 = ParcelReader.readString(parcel, readFieldHeader);
                        }
                    } else {
                        str = ParcelReader.readString(parcel, readFieldHeader);
                    }
                } else {
                    i2 = ParcelReader.readInt(parcel, readFieldHeader);
                }
            } else {
                i = ParcelReader.readInt(parcel, readFieldHeader);
            }
        }
        ParcelReader.finishHeader(parcel, beginObjectHeader);
        // The constructor takes i, i2 and i3 and then both strings, so the id-5 int goes third
        // even though its id comes last.
        return new IntStringParcel(i, i2, i3, str, str2);
    }
    
    @Override
    public Object[] newArray(int size) {
        return new IntStringParcel[size];
    }
}
