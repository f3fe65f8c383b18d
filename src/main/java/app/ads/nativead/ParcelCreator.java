/*
 * Rebuilds a ParcelableSession from a parcel laid out as id-tagged fields: one boolean and two
 * binders keyed by field ids 1, 2 and 3. Fields that never appear keep their defaults of false and
 * null. newArray supplies typed arrays for Parcelable.
 */
package app.ads.nativead;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Gives the position where this object's data stops; the loop below reads fields only
        // while the parcel is before it.
        int end = ParcelReader.readObjectEnd(parcel);
        boolean flag = false;
        IBinder firstBinder = null;
        IBinder secondBinder = null;
        // Reads each field by its id until the end of the object; unknown ids are skipped
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            // A field id seen twice overwrites the earlier value, so the last occurrence wins.
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    flag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    firstBinder = ParcelReader.readBinder(parcel, header);
                    break;
                case 3:
                    secondBinder = ParcelReader.readBinder(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableSession(flag, firstBinder, secondBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array typed as ParcelableSession with every slot null, for example three
        // nulls when size is 3.
        return new ParcelableSession[size];
    }
}
