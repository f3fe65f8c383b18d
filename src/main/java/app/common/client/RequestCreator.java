/*
 * Rebuilds a GetServiceRequest from a safe-parcel stream. After reading the object header, it
 * walks tagged fields up to the header's end and stores ids 1 to 8 and 10 to 12 in matching
 * locals. Every other id is skipped, and the locals then go to the constructor in field-id order.
 */
package app.common.client;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import app.security.cert.NameVersion;
import app.common.safeparcel.ParcelReader;

public final class RequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Defaults for absent fields are 0 for the ints, null for objects and arrays, and false
        // for the permission flag.
        Account account = null;
        int end = ParcelReader.beginHeader(parcel);
        int tag = 0;
        int clientMinVersion = 0;
        int maxServiceVersion = 0;
        String serviceName = null;
        IBinder callbackBinder = null;
        Scope[] scopes = null;
        Bundle extras = null;
        NameVersion[] accessors = null;
        NameVersion[] accessors2 = null;
        boolean hasServicePermission = false;
        while (parcel.dataPosition() < end) {
            int readHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(readHeader)) {
                case 1:
                    tag = ParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    clientMinVersion = ParcelReader.readInt(parcel, readHeader);
                    break;
                case 3:
                    maxServiceVersion = ParcelReader.readInt(parcel, readHeader);
                    break;
                case 4:
                    serviceName = ParcelReader.readString(parcel, readHeader);
                    break;
                case 5:
                    callbackBinder = ParcelReader.readIBinder(parcel, readHeader);
                    break;
                case 6:
                    scopes = ParcelReader.readTypedArray(parcel, readHeader, Scope.CREATOR);
                    break;
                case 7:
                    extras = ParcelReader.readBundle(parcel, readHeader);
                    break;
                case 8:
                    account = ParcelReader.readParcelable(parcel, readHeader, Account.CREATOR);
                    break;
                // Id 9 shares the default branch, so a field 9 in the parcel is consumed and
                // dropped like an unknown id.
                case 9:
                default:
                    ParcelReader.skipUnknownField(parcel, readHeader);
                    break;
                // Labels placed after default still match their own ids, because switch dispatch
                // does not depend on label order.
                case 10:
                    accessors = ParcelReader.readTypedArray(parcel, readHeader, NameVersion.CREATOR);
                    break;
                case 11:
                    // Fields 10 and 11 use the same NameVersion creator but land in separate
                    // arrays, kept in that order for the constructor.
                    accessors2 = ParcelReader.readTypedArray(parcel, readHeader, NameVersion.CREATOR);
                    break;
                case 12:
                    hasServicePermission = ParcelReader.readBoolean(parcel, readHeader);
                    break;
            }
        }
        ParcelReader.finishHeader(parcel, end);
        // The argument order must track the field ids; for example, the account from field 8 sits
        // between extras and the two arrays.
        return new GetServiceRequest(tag, clientMinVersion, maxServiceVersion, serviceName, callbackBinder, scopes, extras, account, accessors, accessors2, hasServicePermission);
    }

    @Override
    public final Object[] newArray(int i) {
        return new GetServiceRequest[i];
    }
}
