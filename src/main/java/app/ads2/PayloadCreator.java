/*
 * Rebuilds a ProtoParcelable from a Parcel in the field-header format that ParcelReader reads,
 * where field 1 is the version int and field 2 the byte array.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class PayloadCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // readObjectEnd gives the parcel position where this object ends, and fields are read
        // until that point; unknown field ids are skipped rather than failing.
        int startParsing = ParcelReader.readObjectEnd(parcel);
        // Fields absent from the parcel leave the data null and the version 0.
        byte[] adsData = null;
        int version = 0;
        while(parcel.dataPosition() < startParsing)
        {
            int currentPart = ParcelReader.readFieldHeader(parcel);
            switch(ParcelReader.getFieldId(currentPart))
            {
                case 1:
                    version = ParcelReader.readInt(parcel, currentPart);
                    break;
                case 2:
                    adsData = ParcelReader.readByteArray(parcel, currentPart);
                    break;
                default:
                    ParcelReader.skipField(parcel, currentPart);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, startParsing);
        return new ProtoParcelable(version, adsData);
    }

    @Override
    public final Object[] newArray(int length) {
        return new ProtoParcelable[length];
    }
}
