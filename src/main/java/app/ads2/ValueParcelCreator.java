package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class ValueParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Field 1 is read as an int and field 2 as a byte array, and other fields are skipped. A
        // missing field leaves 0 or null. ensureAtEnd runs after the loop over the object's
        // bounds.
        int num = 0;
        int end = ParcelReader.validateObjectHeader(parcel);
        byte[] bArr = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                num = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                bArr = ParcelReader.createByteArray(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ByteArrayParcelable(num, bArr);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ByteArrayParcelable[i];
    }
}
