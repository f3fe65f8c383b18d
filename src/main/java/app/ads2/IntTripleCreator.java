/*
 * Rebuilds an IntTriple from a safe-parcel object. It reads the object's end position, then loops
 * over field headers, storing an int for field ids 1, 2 and 3 and skipping any other id. Finally
 * it checks that reading stopped exactly at the end. A field missing from the parcel keeps 0, and
 * a repeated id overwrites the earlier value.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class IntTripleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        int first = 0;
        int second = 0;
        int third = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    first = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    second = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    third = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new IntTriple(first, second, third);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntTriple[size];
    }
}
