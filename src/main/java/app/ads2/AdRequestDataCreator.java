/*
 * Rebuilds an AdRequestData from a parcel in the safe-parcel layout. After the object header is
 * validated, tagged fields are read until the end offset it gives, filling two strings, an AdSize
 * and an AdRequestParcel by field id. The object is built from these values.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class AdRequestDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String firstString = null;
        String secondString = null;
        AdSize adSize = null;
        AdRequestParcel adRequestParcel = null;
        // Fields may come in any order; an id never seen leaves its value null, and unknown ids
        // are skipped so extra fields do not stop parsing.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    firstString = ParcelReader.readString(parcel, header);
                    break;
                case 2:
                    secondString = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    adSize = ParcelReader.readParcelable(parcel, header, AdSize.CREATOR);
                    break;
                case 4:
                    adRequestParcel = ParcelReader.readParcelable(parcel, header, AdRequestParcel.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks the read position against the end offset from the header before the result is
        // built.
        ParcelReader.ensureAtEnd(parcel, end);
        return new AdRequestData(firstString, secondString, adSize, adRequestParcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdRequestData[size];
    }
}
