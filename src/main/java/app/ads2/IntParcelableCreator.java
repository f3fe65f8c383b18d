package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class IntParcelableCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int value = 0;
		int end = ParcelReader.validateObjectHeader(parcel);
		while (parcel.dataPosition() < end) {
			int header = ParcelReader.readHeader(parcel);
			// Only field 2 holds the value; other ids are skipped, and a missing field leaves 0.
			if (ParcelReader.getFieldId(header) != 2) {
				ParcelReader.skipUnknownField(parcel, header);
			} else {
				value = ParcelReader.readInt(parcel, header);
			}
		}
		// Reading must stop exactly at the object end recorded in the header.
		ParcelReader.ensureAtEnd(parcel, end);
		return new IntParcelable(value);
	}

	@Override
	public final Object[] newArray(int i) {
		return new IntParcelable[i];
	}
}
