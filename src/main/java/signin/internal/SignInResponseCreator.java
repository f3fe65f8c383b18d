/*
 * Decodes a SignInResponse from a safe-parcel, reading ids 1, 2 and 3 into the version code,
 * ConnectionResult and ResolveAccountResponse until the object's end.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.client.ResolveAccountResponse;
import com.google.android.gms.common.ConnectionResult;

import app.common.safeparcel.ParcelReader;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Absent fields keep these defaults, so a parcel without id 3 yields a null account
        // response.
        ResolveAccountResponse accountRequest = null;
        ConnectionResult connectionResult = null;
        int versionCode = 0;

        int end = ParcelReader.readObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int fieldHeader = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    // Each nested object is rebuilt through its own CREATOR.
                    connectionResult = ParcelReader.readParcelable(parcel, fieldHeader, ConnectionResult.CREATOR);
                    break;
                case 3:
                    accountRequest = ParcelReader.readParcelable(parcel, fieldHeader, ResolveAccountResponse.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped, so parcels carrying extra fields still decode.
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
            }
        }

        ParcelReader.finishObjectHeader(parcel, end);
        // Passes the decoded version code through unchanged.
        return new SignInResponse(versionCode, connectionResult, accountRequest);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInResponse[size];
    }
}
