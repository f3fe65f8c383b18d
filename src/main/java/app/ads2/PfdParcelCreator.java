/*
 * Parcelable creator that reads a safe-parcel object holding at most one ParcelFileDescriptor, in
 * field 2, and wraps it in a LargeParcelTeleporter.
 */
package app.ads2;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PfdParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ParcelFileDescriptor pfd = null;
        // Other field IDs are skipped, so extra fields don't break reading. If field 2 repeats,
        // the last one wins; if it is absent, pfd stays null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                pfd = SafeParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
            }
        }
        // Verifies that reading stopped exactly at the end given by the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LargeParcelTeleporter(pfd);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LargeParcelTeleporter[size];
    }
}
