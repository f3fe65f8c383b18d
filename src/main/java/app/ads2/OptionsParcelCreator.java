/*
 * Rebuilds an AdOptionsParcel from a safe-parcel encoded Parcel. It reads the object header to
 * learn where the object ends, then reads fields one at a time by id until that position, and
 * builds the result from whatever was read. Fields absent from the parcel keep their starting
 * values of 0, false or null.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class OptionsParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        BooleanFlagsParcelable flagsParcelable = null;
        int firstInt = 0;
        boolean firstFlag = false;
        int secondInt = 0;
        boolean secondFlag = false;
        int thirdInt = 0;
        boolean thirdFlag = false;
        int fourthInt = 0;
        // Fields may arrive in any order; each header carries the id, and the matching reader
        // consumes that field's payload.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    firstInt = ParcelReader.readInt(parcel, header);
                    continue;
                case 2:
                    firstFlag = ParcelReader.readBoolean(parcel, header);
                    continue;
                case 3:
                    secondInt = ParcelReader.readInt(parcel, header);
                    continue;
                case 4:
                    secondFlag = ParcelReader.readBoolean(parcel, header);
                    continue;
                case 5:
                    thirdInt = ParcelReader.readInt(parcel, header);
                    continue;
                case 6:
                    flagsParcelable = ParcelReader.readParcelable(parcel, header, BooleanFlagsParcelable.CREATOR);
                    continue;
                case 7:
                    thirdFlag = ParcelReader.readBoolean(parcel, header);
                    continue;
                case 8:
                    fourthInt = ParcelReader.readInt(parcel, header);
                    continue;
                default:
                    // Unknown ids are skipped using their header, so fields this creator does not
                    // know do not stop the loop.
                    ParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
        }
        ParcelReader.skipToEnd(parcel, end);
        // Argument order follows field ids 1 to 8 rather than the local names: field 6 is the
        // parcelable and field 7 the third boolean.
        return new AdOptionsParcel(firstInt, firstFlag, secondInt, secondFlag, thirdInt, flagsParcelable, thirdFlag, fourthInt);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdOptionsParcel[size];
    }
}
