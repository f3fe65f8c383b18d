/*
 * Rebuilds an ErrorParcel from a safe-parcel encoded Parcel, reading fields by id until the
 * object's end position is reached.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class ErrorParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields absent from the parcel keep these defaults: null for the message and zero for the
        // three ints.
        String message = null;
        int versionCode = 0;
        int subcode = 0;
        int code = 0;
        int end = ParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                code = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                message = ParcelReader.readString(parcel, header);
            } else if (fieldId == 3) {
                subcode = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 1000) {
                ParcelReader.skipField(parcel, header);
            } else {
                versionCode = ParcelReader.readInt(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ErrorParcel(versionCode, code, message, subcode);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ErrorParcel[size];
    }
}
