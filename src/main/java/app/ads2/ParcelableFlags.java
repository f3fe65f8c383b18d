package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

import app.parcel.AbstractSafeParcelable;
import app.parcel.ParcelWriter;

/**
 * Field ids 2 and 3 fix the wire layout. Renumbering them breaks reading of parcels already
 * written.
 */
public final class ParcelableFlags extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableFlags> CREATOR = new ListParcelCreator();
    public final boolean flag;
    public final List<String> names;

    /**
     * Defaults to false with an empty, immutable list.
     */
    public ParcelableFlags() {
        this(false, Collections.emptyList());
    }

    /**
     * The list is kept by reference, not copied.
     */
    public ParcelableFlags(boolean z, List<String> list) {
        this.flag = z;
        this.names = list;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeBoolean(parcel, 2, this.flag);
        ParcelWriter.writeStringList(parcel, 3, this.names, false);
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
