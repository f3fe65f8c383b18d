/*
 * Rebuilds ParcelableItem objects from a Parcel and creates typed arrays, as Android's
 * Parcelable.Creator contract requires.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableItemCreator implements Parcelable.Creator {
    ParcelableItemCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new ParcelableItem(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableItem[size];
    }
}
