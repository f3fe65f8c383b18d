/*
 * Rebuilds a DataParcel from a safe-parcel stream by reading field headers until the end position
 * that the object header gives. Each known id from 1 to 7 fills one constructor argument. Ids
 * missing from the stream keep their defaults of 0 or null. newArray supplies the typed array the
 * Parcelable contract requires.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class DataParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        String str = null;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        int i5 = 0;
        int i6 = 0;
        // Read each field by its id; unknown ids are skipped.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    i = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    i2 = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    i3 = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    i4 = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    str = ParcelReader.readString(parcel, header);
                    break;
                case 6:
                    i5 = ParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    i6 = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // Runs after the loop to compare the stream position with the end that validateHeader
        // returned.
        ParcelReader.ensureAtEnd(parcel, end);
        // Argument order differs from id order: the string from id 5 comes after the four ints
        // from ids 1 to 4, and ids 6 and 7 follow it.
        return new DataParcel(i, i2, i3, i4, str, i5, i6);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DataParcel[size];
    }
}
