/*
 * Rebuilds a ResolveAccountResponse from a SafeParcel-encoded parcel by reading tagged fields
 * until the end position given by the object header. Field ids 1 to 5 map to version, binder,
 * connection result and two booleans. Any field absent from the parcel keeps its default of 0,
 * null or false.
 */
package app.common.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;
import com.google.android.gms.common.ConnectionResult;

public final class ResolveAccountResponseCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int position = ParcelReader.readObjectHeader(parcel);
        ConnectionResult result = null;
        int version = 0;
        IBinder binder = null;
        boolean flag1 = false;
        boolean flag2 = false;
        // Fields may arrive in any order, and unknown ids are skipped, so a parcel carrying extra
        // fields still parses.
        while (parcel.dataPosition() < position) {
            int tag = ParcelReader.readTag(parcel);
            switch (ParcelReader.getFieldId(tag)) {
                case 1:
                    version = ParcelReader.readInt(parcel, tag);
                    continue;
                case 2:
                    binder = ParcelReader.readIBinder(parcel, tag);
                    continue;
                case 3:
                    result = ParcelReader.readParcelable(parcel, tag, ConnectionResult.CREATOR);
                    continue;
                case 4:
                    flag1 = ParcelReader.readBoolean(parcel, tag);
                    continue;
                case 5:
                    flag2 = ParcelReader.readBoolean(parcel, tag);
                    continue;
                default:
                    ParcelReader.skipField(parcel, tag);
                    break;
            }
        }
        ParcelReader.finishHeader(parcel, position);
        // The constructor takes the binder before the connection result, which differs from the
        // field-id order.
        return new ResolveAccountResponse(version, binder, result, flag1, flag2);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResolveAccountResponse[size];
    }
}
