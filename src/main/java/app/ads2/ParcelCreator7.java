/*
 * Rebuilds a LinkParcelable from a safe-parcel. It reads the object header to find the end
 * position, then loops over field headers until the parcel position reaches that end. Field 2
 * yields an AdRequestParcel and field 3 a label string; any other field id is skipped, so unknown
 * fields are tolerated. Fields that never appear stay null.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class ParcelCreator7 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String nextLabel;
        AdRequestParcel nextRequest;
        int validateObjectHeader = ParcelReader.readObjectHeader(parcel);
        String label = null;
        AdRequestParcel adRequestParcel = null;
        // If a field id repeats, the later value overwrites the earlier one, because each case
        // reassigns its variable.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readFieldHeader = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(readFieldHeader)) {
                case 2:
                    AdRequestParcel readRequest = ParcelReader.readParcelable(parcel, readFieldHeader, AdRequestParcel.CREATOR);
                    // Each case sets both next values, so the field it does not read carries its
                    // previous value over past the switch.
                    nextLabel = label;
                    nextRequest = readRequest;
                    break;
                case 3:
                    nextLabel = ParcelReader.readString(parcel, readFieldHeader);
                    nextRequest = adRequestParcel;
                    break;
                default:
                    ParcelReader.skipField(parcel, readFieldHeader);
                    nextLabel = label;
                    nextRequest = adRequestParcel;
                    break;
            }
            adRequestParcel = nextRequest;
            label = nextLabel;
        }
        ParcelReader.finishHeader(parcel, validateObjectHeader);
        return new LinkParcelable(adRequestParcel, label);
    }

    @Override
    public final Object[] newArray(int size) {
        // Array of the requested size for Parcelable.Creator; every slot starts as null.
        return new LinkParcelable[size];
    }
}
