/*
 * Safe-parcelable value holding a boolean flag and a list of names, written as fields 2 and 3 and
 * read back by ListParcelCreator. The no-argument constructor gives false and an empty list.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelableFlags extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableFlags> CREATOR = new ListParcelCreator();
    public final boolean flag;
    public final List<String> names;

    public ParcelableFlags() {
        this(false, Collections.emptyList());
    }

    public ParcelableFlags(boolean z, List<String> list) {
        this.flag = z;
        this.names = list;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned position is needed by finishObjectHeader to record the object's total
        // length.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 2, this.flag);
        // Passing false means a null names list is left out instead of being written as a null
        // field.
        SafeParcelWriter.writeStringList(parcel, 3, this.names, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
