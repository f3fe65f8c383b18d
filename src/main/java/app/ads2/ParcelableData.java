/*
 * Holds a byte array and an int flag value, and writes them with a version code to a Parcel in the
 * SafeParcel format.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ParcelableData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableData> CREATOR = new ParcelableDataCreator();
    public final byte[] data;
    public final int flags;
    private final int versionCode;

    ParcelableData(int versionCode, byte[] data, int flags) {
        this.versionCode = versionCode;
        // The array is copied, so later changes to the caller's array don't reach this object, and
        // null stays null.
        this.data = data == null ? null : Arrays.copyOf(data, data.length);
        this.flags = flags;
    }

    public ParcelableData(byte[] bytes, int flags) {
        // Instances made through this constructor always carry version code 1.
        this(1, bytes, flags);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields are tagged with ids 1, 2 and 3 inside one header whose length finishObjectHeader
        // fills in, so a reader finds them by id rather than by position.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
        SafeParcelWriter.writeByteArray(parcel, 2, this.data, false);
        SafeParcelWriter.writeInt(parcel, 3, this.flags);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
