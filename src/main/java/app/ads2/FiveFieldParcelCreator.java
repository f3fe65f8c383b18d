/*
 * Rebuilds a VersionInfo from a SafeParcel-encoded Parcel by reading tagged fields until the
 * object's end position, then building the result from what was found. Fields may come in any
 * order, and absent ones keep their defaults of null, 0 and false.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FiveFieldParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the absolute position where this object's data ends, which bounds
        // the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String version = null;
        int major = 0;
        int minor = 0;
        boolean development = false;
        boolean experimental = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Field ids 2 to 6 feed the constructor arguments in order; id 1 and any other id are
            // skipped instead of failing the read.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    version = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    major = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    minor = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    development = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    experimental = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at end before the object is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new VersionInfo(version, major, minor, development, experimental);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VersionInfo[size];
    }
}
