/*
 * Rebuilds a BundleArrayHolder from a safe-parcel stream, reading field 1 as a Bundle and field 2
 * as a NameVersion array until the header's end position.
 */
package app.common.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.security.cert.NameVersion;
import app.common.safeparcel.ParcelReader;

public final class BundleArrayCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.beginHeader(parcel);
        Bundle bundle = null;
        NameVersion[] accessors = null;
        while (parcel.dataPosition() < end) {
            int readHeader = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(readHeader);
            if (fieldId == 1) {
                bundle = ParcelReader.readBundle(parcel, readHeader);
            } else if (fieldId != 2) {
                ParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                accessors = ParcelReader.readTypedArray(parcel, readHeader, NameVersion.CREATOR);
            }
        }
        // A field that is not present stays null in the holder.
        ParcelReader.finishHeader(parcel, end);
        return new BundleArrayHolder(bundle, accessors);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BundleArrayHolder[i];
    }
}
