/*
 * Decodes a SignInResult from a safe-parcel by reading the version code, status code and Intent
 * until the object's end position.
 */
package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class SignInResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Intent data = null;
        int statusCode = 0;
        int versionCode = 0;

        // End position of this object, taken from its header; the loop below reads fields until it
        // is reached.
        int end = ParcelReader.readObjectHeader(parcel);
        // Absent fields stay 0 or null. A missing status therefore reads as 0, which getStatus
        // maps to Status.RESULT_SUCCESS. Unknown ids are skipped.
        while (parcel.dataPosition() < end) {
            int fieldHeader = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    statusCode = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 3:
                    // SignInResult omits a null Intent when writing, so its absence leaves data
                    // null.
                    data = ParcelReader.readParcelable(parcel, fieldHeader, Intent.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
            }
        }

        ParcelReader.finishObjectHeader(parcel, end);
        return new SignInResult(versionCode, statusCode, data);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a typed SignInResult array of the requested size for Parcel array reads.
        return new SignInResult[size];
    }
}
