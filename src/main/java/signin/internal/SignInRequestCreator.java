/*
 * Rebuilds a SignInRequest from a safe-parcel by reading tagged fields until the object's end
 * position.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.client.AuthAccountRequest;

import app.common.safeparcel.ParcelReader;

public final class SignInRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields missing from the parcel keep these defaults: version 0 and no account request.
        AuthAccountRequest authAccountInfo = null;
        int versionCode = 0;

        int end = ParcelReader.readObjectHeader(parcel);
        // Ids may arrive in any order; each field header tells readInt or readParcelable how to
        // read the value.
        while (parcel.dataPosition() < end) {
            int fieldHeader = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    authAccountInfo = ParcelReader.readParcelable(parcel, fieldHeader, AuthAccountRequest.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped, so parcels carrying extra fields still decode.
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
            }
        }

        ParcelReader.finishObjectHeader(parcel, end);
        // For example, a parcel holding only id 1 with value 1 yields SignInRequest(1, null).
        return new SignInRequest(versionCode, authAccountInfo);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInRequest[size];
    }
}
