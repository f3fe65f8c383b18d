/*
 * Wraps a version number and a raw byte array as a safe parcelable and writes both to a Parcel.
 * The public constructor fixes the version at 1, while the package-private one lets callers in
 * this package choose it.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Safe parcelable holding a version and a raw byte array. */
public final class ByteArrayParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ByteArrayParcelable> CREATOR = new ValueParcelCreator();
    private final int version;
    private final byte[] data;

    ByteArrayParcelable(int version, byte[] data) {
        this.version = version;
        this.data = data;
    }

    public ByteArrayParcelable(byte[] data) {
        this(1, data);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // beginObjectHeader returns the header position, which finishObjectHeader needs to
        // back-fill the object's total size, so the two calls must bracket every field write.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, version);
        // The false flag means a null array is skipped rather than written as an explicit null, so
        // a reader sees field 2 as absent.
        SafeParcelWriter.writeByteArray(dest, 2, data, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
