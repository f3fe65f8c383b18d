/*
 * A Parcelable creator that rebuilds ItemCollection.Item objects from a Parcel and allocates Item
 * arrays of the requested size.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreator3 implements Parcelable.Creator {
    ParcelCreator3() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ItemCollection.Item(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ItemCollection.Item[size];
    }
}
