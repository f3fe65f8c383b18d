/*
 * Rebuilds an OverlayIntentParcel from a Parcel in the safe-parcel layout. A header gives the
 * position where the object ends, and tagged fields are then read in whatever order they appear
 * until that position. Field ids 2 through 8 fill seven strings in order, id 9 fills an Intent,
 * and any other id is skipped. Fields missing from the parcel stay null.
 */
package ads.overlay;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class AdInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the data position where this object's fields end, and the loop below stops
        // there.
        int objEnd = ParcelReader.readObjectEnd(parcel);

        String firstString = null;
        String secondString = null;
        String thirdString = null;
        String fourthString = null;
        String fifthString = null;
        String sixthString = null;
        String seventhString = null;
        Intent intent = null;

        while (parcel.dataPosition() < objEnd) {
            int fieldHeader = ParcelReader.readHeader(parcel);

            // If an id appears more than once, the later value overwrites the earlier one.
            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 2:
                    firstString = ParcelReader.readString(parcel, fieldHeader);
                    break;
                case 3:
                    secondString = ParcelReader.readString(parcel, fieldHeader);
                    break;
                case 4:
                    thirdString = ParcelReader.readString(parcel, fieldHeader);
                    break;
                case 5:
                    fourthString = ParcelReader.readString(parcel, fieldHeader);
                    break;
                case 6:
                    fifthString = ParcelReader.readString(parcel, fieldHeader);
                    break;
                case 7:
                    sixthString = ParcelReader.readString(parcel, fieldHeader);
                    break;
                case 8:
                    seventhString = ParcelReader.readString(parcel, fieldHeader);
                    break;
                case 9:
                    intent = ParcelReader.readParcelable(parcel, fieldHeader, Intent.CREATOR);
                    break;
                default:
                    // Skipping by the size in the header keeps the read position aligned for the
                    // fields that follow.
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }

        ParcelReader.finishObject(parcel, objEnd);

        // Arguments follow field ids 2 to 9 in order.
        return new OverlayIntentParcel(firstString, secondString, thirdString, fourthString, fifthString, sixthString, seventhString, intent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new OverlayIntentParcel[i];
    }
}
