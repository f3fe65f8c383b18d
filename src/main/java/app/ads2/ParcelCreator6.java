/*
 * Reads a ParcelValue from id-tagged parcel fields: id 1 becomes name and id 2 becomes value.
 * Either stays null if its field is absent.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class ParcelCreator6 implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int headerPos = ParcelReader.readObjectEnd(parcel);
        String value = null;
        String name = null;

        // Unknown ids are skipped, so extra fields don't break reading. checkEnd then confirms the
        // loop stopped exactly at the object end found before the loop.
        while (parcel.dataPosition() < headerPos) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    name = ParcelReader.readString(parcel, header);
                    break;
                case 2:
                    value = ParcelReader.readString(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.checkEnd(parcel, headerPos);
        return new ParcelValue(name, value);
    }

    @Override
    public Object[] newArray(int size) {
        return new ParcelValue[size];
    }
}
