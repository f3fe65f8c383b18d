package analytics.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class ConditionalUserPropertyParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The header value is the end position of this object; fields are read until the position
        // reaches it.
        int readObjectHeader = ParcelReader.readObjectHeader(parcel);
        // Any field missing from the parcel keeps this default: zero, false or null.
        long creationTime = 0;
        long triggerTime = 0;
        boolean active = false;
        String origin = null;
        String name = null;
        String value = null;
        Bundle extras = null;
        String triggerEventName = null;
        while (parcel.dataPosition() < readObjectHeader) {
            int readFieldHeader = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(readFieldHeader)) {
                case 1:
                    creationTime = ParcelReader.readLong(parcel, readFieldHeader);
                    continue;
                case 2:
                    triggerTime = ParcelReader.readLong(parcel, readFieldHeader);
                    continue;
                case 3:
                    active = ParcelReader.readBoolean(parcel, readFieldHeader);
                    continue;
                case 4:
                    origin = ParcelReader.readString(parcel, readFieldHeader);
                    continue;
                case 5:
                    name = ParcelReader.readString(parcel, readFieldHeader);
                    continue;
                case 6:
                    value = ParcelReader.readString(parcel, readFieldHeader);
                    continue;
                case 7:
                    extras = ParcelReader.readBundle(parcel, readFieldHeader);
                    continue;
                case 8:
                    triggerEventName = ParcelReader.readString(parcel, readFieldHeader);
                    continue;
                default:
                    // Unknown ids are skipped, so a parcel with extra fields still reads the known
                    // ones.
                    ParcelReader.skipUnknownField(parcel, readFieldHeader);
                    continue;
            }
        }
        // Called after the loop, whatever fields were found or skipped.
        ParcelReader.finishObjectHeader(parcel, readObjectHeader);
        return new ConditionalUserPropertyParcel(creationTime, triggerTime, active, origin, name, value, extras, triggerEventName);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConditionalUserPropertyParcel[size];
    }
}
