/*
 * Rebuilds ParcelItem objects from a Parcel and makes ParcelItem arrays, as Android's
 * Parcelable.Creator contract requires.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreator5 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelItem(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelItem[size];
    }
}
