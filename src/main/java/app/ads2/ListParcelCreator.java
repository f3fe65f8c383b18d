/*
 * Rebuilds ParcelableFlags from a SafeParcel-encoded Parcel. Field 2 is read as the boolean and
 * field 3 as a string list, and any other field id is skipped, so unknown fields do not break
 * reading.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ListParcelCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		Parcel parcel2 = parcel;
		int end = SafeParcelReader.validateObjectHeader(parcel2);
		ArrayList<String> list = null;
		boolean z = false;
		// Reads fields up to the end offset taken from the object header; fields never seen keep
		// their defaults, false and null.
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel2);
			switch (SafeParcelReader.getFieldId(header)) {
				case 2:
					z = SafeParcelReader.readBoolean(parcel2, header);
					break;
				case 3:
					list = SafeParcelReader.createStringList(parcel2, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel2, header);
					break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel2, end);
		return new ParcelableFlags(z, list);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ParcelableFlags[size];
	}
}
