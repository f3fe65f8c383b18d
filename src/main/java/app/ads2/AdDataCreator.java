/*
 * Rebuilds a RewardInfo from a safe-parcel stream by reading field headers up to the declared end.
 * Field 2 is read as the type string and field 3 as the amount, and any other field is skipped.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class AdDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        // If a field is absent, the type stays null and the amount stays zero.
        String type = null;
        int amount = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 2) {
                type = ParcelReader.readString(parcel, header);
            } else if (fieldId != 3) {
                ParcelReader.skipField(parcel, header);
            } else {
                amount = ParcelReader.readInt(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new RewardInfo(type, amount);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RewardInfo[size];
    }
}
