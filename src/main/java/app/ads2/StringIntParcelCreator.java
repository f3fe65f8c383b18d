package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class StringIntParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String str = null;
        int i = 0;
        // Fields may arrive in any order: id 1 is the string and id 2 the int. Other ids are
        // skipped. Absent fields stay null and 0.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId != 1) {
                switch (fieldId) {
                    case 2:
                        i = ParcelReader.readInt(parcel, header);
                        break;
                    default:
                        ParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            } else {
                str = ParcelReader.createString(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableError(str, i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelableError[i];
    }
}
