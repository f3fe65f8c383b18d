/*
 * Rebuilds a BooleanFlagsParcelable from a SafeParcel stream by mapping fields 2, 3 and 4 to its
 * three booleans, matching the ids that its writeToParcel uses.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BooleanFlagsCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		// A field missing from the parcel leaves its value false.
		boolean z = false;
		boolean z2 = false;
		boolean z3 = false;
		int end = SafeParcelReader.validateObjectHeader(parcel);
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			int fieldId = SafeParcelReader.getFieldId(header);
			// Fields may arrive in any order, and ids other than 2, 3 and 4 are skipped rather
			// than rejected.
			if (fieldId != 2) {
				if (fieldId != 3) {
					if (fieldId != 4) {
						SafeParcelReader.skipUnknownField(parcel, header);
					} else {
						z3 = SafeParcelReader.readBoolean(parcel, header);
					}
				} else {
					z2 = SafeParcelReader.readBoolean(parcel, header);
				}
			} else {
				z = SafeParcelReader.readBoolean(parcel, header);
			}
		}
		// Throws if reading stopped anywhere other than the end recorded in the header.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new BooleanFlagsParcelable(z, z2, z3);
	}

	@Override
	public final Object[] newArray(int size) {
		return new BooleanFlagsParcelable[size];
	}
}
