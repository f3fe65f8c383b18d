/*
 * Rebuilds an AdSizeParcel from a parcel written field by field. It reads headers until the
 * recorded end, takes field 1 as width and field 2 as height, and skips any other id. A missing
 * field stays 0, so a parcel holding only field 2 with 50 yields width 0 and height 50.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class IntPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int parcelSize = ParcelReader.readStartPosition(parcel);
        int width = 0;
        int height = 0;
        while (parcel.dataPosition() < parcelSize) {
            int fieldHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    width = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    height = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                default:
                    ParcelReader.skipField(parcel, fieldHeader);
                    break;
            }
        }
        ParcelReader.finishReading(parcel, parcelSize);
        return new AdSizeParcel(width, height);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdSizeParcel[size];
    }
}
