// Stand-in for the ad SDK's creator of ViewMapParcelable: reads back the
// two wrapped binders that writeToParcel writes as fields 1 and 2.
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

final class ViewMapParcelableCreator implements Parcelable.Creator<ViewMapParcelable> {
    @Override
    public ViewMapParcelable createFromParcel(Parcel parcel) {
        IBinder view = null;
        IBinder viewMap = null;
        int end = ParcelReader.readObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int field = ParcelReader.getFieldId(header);
            if (field == 1) {
                view = ParcelReader.readIBinder(parcel, header);
            } else if (field == 2) {
                viewMap = ParcelReader.readIBinder(parcel, header);
            } else {
                ParcelReader.skipField(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ViewMapParcelable(view, viewMap);
    }

    @Override
    public ViewMapParcelable[] newArray(int size) {
        return new ViewMapParcelable[size];
    }
}
