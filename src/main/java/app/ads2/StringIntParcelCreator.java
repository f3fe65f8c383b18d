/*
 * Rebuilds a ParcelableError from a SafeParcel-encoded Parcel: field 1 is the message, field 2 the
 * int code, and every other field is skipped.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringIntParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String message = null;
        int code = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Field 1 is handled outside the switch; if a field never appears, message stays null
            // and code stays 0.
            if (fieldId != 1) {
                switch (fieldId) {
                    case 2:
                        code = SafeParcelReader.readInt(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            } else {
                message = SafeParcelReader.createString(parcel, header);
            }
        }
        // Confirms reading stopped exactly at the object's end position before the result is
        // built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableError(message, code);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableError[size];
    }
}
