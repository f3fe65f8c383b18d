/*
 * Parcelable creator that rebuilds MediaTrackFormat objects from a Parcel and allocates
 * MediaTrackFormat arrays of the requested size, with every slot null.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreator4 implements Parcelable.Creator {
    ParcelCreator4() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new MediaTrackFormat(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MediaTrackFormat[size];
    }
}
