/*
 * Rebuilds a ParcelableBundle from a field-tagged parcel: it reads the object header, then loops
 * over field headers until the object's end position, taking field 1 as a string and field 2 as a
 * Bundle and skipping any other field.
 */
package app.ads2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class ParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int iReadObjectHeader = ParcelReader.readObjectHeader(parcel);
        // Missing fields stay null, so the result may hold a null string or bundle.
        String strReadString = null;
        Bundle bundle = null;
        while (parcel.dataPosition() < iReadObjectHeader) {
            int fieldHeader = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    strReadString = ParcelReader.readString(parcel, fieldHeader);
                    break;
                case 2:
                    bundle = ParcelReader.readBundle(parcel, fieldHeader);
                    break;
                default:
                    ParcelReader.skipField(parcel, fieldHeader);
                    break;
            }
        }
        ParcelReader.finishObjectHeader(parcel, iReadObjectHeader);
        return new ParcelableBundle(strReadString, bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableBundle[size];
    }
}
