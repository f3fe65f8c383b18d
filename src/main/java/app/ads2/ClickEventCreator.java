/*
 * Rebuilds a ClickEvent from a header-framed parcel. It reads fields until the frame's end
 * position and picks each value by its id: 1 and 2 are touch ints, 3 is a string and 4 is a long.
 * newArray supplies typed ClickEvent arrays.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class ClickEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.beginHeader(parcel);

        // Fields absent from the parcel keep these defaults. For example, a parcel carrying only
        // field 3 yields a ClickEvent with touch 0,0, that string and duration 0.
        int touchX = 0;
        int touchY = 0;
        String viewportMarkup = null;
        long duration = 0L;

        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    touchX = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    touchY = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    viewportMarkup = ParcelReader.readString(parcel, header);
                    break;
                case 4:
                    duration = ParcelReader.readLong(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so parcels with extra fields
                    // still decode.
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }

        ParcelReader.finishHeader(parcel, end);

        return new ClickEvent(touchX, touchY, viewportMarkup, duration);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ClickEvent[size];
    }
}
