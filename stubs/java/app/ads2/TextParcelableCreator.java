// Stand-in for the ad SDK's creator of TextParcelable: reads back the
// string that writeToParcel writes as field 2.
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

final class TextParcelableCreator implements Parcelable.Creator<TextParcelable> {
    @Override
    public TextParcelable createFromParcel(Parcel parcel) {
        String text = null;
        int end = ParcelReader.readObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            if (ParcelReader.getFieldId(header) == 2) {
                text = ParcelReader.readString(parcel, header);
            } else {
                ParcelReader.skipField(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new TextParcelable(text);
    }

    @Override
    public TextParcelable[] newArray(int size) {
        return new TextParcelable[size];
    }
}
