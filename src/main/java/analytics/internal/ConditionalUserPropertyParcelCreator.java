/*
 * Rebuilds a ConditionalUserPropertyParcel from a safe-parcel stream. It reads the object header,
 * then loops over tagged fields up to the recorded end, assigning each one by its id. Fields
 * missing from the stream keep their defaults of zero, false or null, and unknown ids are skipped,
 * so streams with extra or missing fields still decode.
 */
package analytics.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class ConditionalUserPropertyParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int objectEnd = ParcelReader.readObjectHeader(parcel);
        long clientVersion = 0;
        long moduleVersion = 0;
        boolean localModuleNewer = false;
        String appId = null;
        String origin = null;
        String customAppId = null;
        Bundle extras = null;
        String resourcePackageName = null;
        // The loop stops at the header's end position rather than the parcel's end, so any data
        // after this object is left unread.
        while (parcel.dataPosition() < objectEnd) {
            int fieldHeader = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    clientVersion = ParcelReader.readLong(parcel, fieldHeader);
                    continue;
                case 2:
                    moduleVersion = ParcelReader.readLong(parcel, fieldHeader);
                    continue;
                case 3:
                    localModuleNewer = ParcelReader.readBoolean(parcel, fieldHeader);
                    continue;
                case 4:
                    appId = ParcelReader.readString(parcel, fieldHeader);
                    continue;
                case 5:
                    origin = ParcelReader.readString(parcel, fieldHeader);
                    continue;
                case 6:
                    customAppId = ParcelReader.readString(parcel, fieldHeader);
                    continue;
                case 7:
                    extras = ParcelReader.readBundle(parcel, fieldHeader);
                    continue;
                case 8:
                    resourcePackageName = ParcelReader.readString(parcel, fieldHeader);
                    continue;
                default:
                    // Skipping moves past the field using its header, so the next header is read
                    // from the right place.
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
                    continue;
            }
        }
        ParcelReader.finishObjectHeader(parcel, objectEnd);
        // Arguments follow the constructor's order, with moduleVersion second. For example, a
        // stream holding only ids 1 and 4 yields the given clientVersion and appId, moduleVersion
        // 0, and null for the rest.
        return new ConditionalUserPropertyParcel(clientVersion, moduleVersion, localModuleNewer, appId, origin, customAppId, extras, resourcePackageName);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConditionalUserPropertyParcel[size];
    }
}
