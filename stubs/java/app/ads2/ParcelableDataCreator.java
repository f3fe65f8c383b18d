package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

// Stand-in for the ad SDK's creator of ParcelableData: reads the version
// (field 1), the bytes (field 2) and the flags (field 3) that ParcelableData writes.
public final class ParcelableDataCreator implements Parcelable.Creator<ParcelableData> {
    @Override
    public final ParcelableData createFromParcel(Parcel parcel) {
        int versionCode = 0;
        byte[] data = null;
        int flags = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    data = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 3:
                    flags = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableData(versionCode, data, flags);
    }

    @Override
    public final ParcelableData[] newArray(int size) {
        return new ParcelableData[size];
    }
}
