/*
 * Parcelable creator that rebuilds a ParcelObject from a Parcel and allocates ParcelObject arrays.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelObject(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelObject[size];
    }
}
