/*
 * Rebuilds an IntParcelable from a SafeParcel stream, taking its int from field 2 and skipping
 * every other field.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntParcelableCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Stays 0 when field 2 is absent.
		int value = 0;
		int end = SafeParcelReader.validateObjectHeader(parcel);
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			if (SafeParcelReader.getFieldId(header) != 2) {
				SafeParcelReader.skipUnknownField(parcel, header);
			} else {
				value = SafeParcelReader.readInt(parcel, header);
			}
		}
		// Throws if reading did not end exactly at the header's recorded end.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new IntParcelable(value);
	}

	@Override
	public final Object[] newArray(int size) {
		return new IntParcelable[size];
	}
}
