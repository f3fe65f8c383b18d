/*
 * Creator that reads an AdapterStatusParcel from a safe-parcel stream by field id. Field 1 is the
 * name, 2 the flag, 3 the int and 4 the description. Fields that never appear keep their defaults
 * of null, false, 0 and null.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String description = null;
        String name = null;
        boolean flag = false;
        int value = 0;
        // validateObjectHeader reads the object header and returns the position where this
        // object's data ends. The loop stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields can arrive in any order. Each header gives the field id and size for the typed
        // read that follows.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                name = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 2) {
                flag = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 3) {
                value = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                description = SafeParcelReader.createString(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the end position before the object is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor order differs from the field ids. The description, field 4, comes last,
        // after the int from field 3.
        return new AdapterStatusParcel(name, flag, value, description);
    }

    @Override
    public final Object[] newArray(int size) {
        // Creates the typed array that Parcel needs for lists and arrays of AdapterStatusParcel.
        return new AdapterStatusParcel[size];
    }
}
