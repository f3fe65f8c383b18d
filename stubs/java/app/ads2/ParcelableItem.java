package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

// Stand-in for the ad SDK's media metadata list: the entries read back from a parcel.
public final class ParcelableItem {
    public interface Entry extends Parcelable {
    }

    private final Entry[] entries;

    ParcelableItem(Parcel in) {
        entries = new Entry[in.readInt()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = in.readParcelable(Entry.class.getClassLoader());
        }
    }
}
