package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class BooleanFlagsCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		boolean z = false;
		boolean z2 = false;
		boolean z3 = false;
		// Fields are matched by id, not position, so any write order reads the same; unknown ids
		// are skipped and absent flags stay false.
		int end = ParcelReader.validateObjectHeader(parcel);
		while (parcel.dataPosition() < end) {
			int header = ParcelReader.readHeader(parcel);
			int fieldId = ParcelReader.getFieldId(header);
			if (fieldId != 2) {
				if (fieldId != 3) {
					if (fieldId != 4) {
						ParcelReader.skipUnknownField(parcel, header);
					} else {
						z3 = ParcelReader.readBoolean(parcel, header);
					}
				} else {
					z2 = ParcelReader.readBoolean(parcel, header);
				}
			} else {
				z = ParcelReader.readBoolean(parcel, header);
			}
		}
		ParcelReader.ensureAtEnd(parcel, end);
		return new BooleanFlagsParcelable(z, z2, z3);
	}

	@Override
	public final Object[] newArray(int i) {
		return new BooleanFlagsParcelable[i];
	}
}
