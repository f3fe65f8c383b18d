package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class ResultParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String description = null;
        String name = null;
        boolean flag = false;
        int value = 0;
        // Reads the object header and returns its end position. Fields are read until the parcel
        // reaches that position.
        int end = ParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                name = ParcelReader.createString(parcel, header);
            } else if (fieldId == 2) {
                flag = ParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 3) {
                value = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 4) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                description = ParcelReader.createString(parcel, header);
            }
        }
        // Any field that never appeared keeps its default: null, false or 0.
        ParcelReader.ensureAtEnd(parcel, end);
        return new AdapterStatusParcel(name, flag, value, description);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdapterStatusParcel[size];
    }
}
