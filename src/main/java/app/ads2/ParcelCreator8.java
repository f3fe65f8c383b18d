/*
 * Rebuilds a ParcelableAdInfo from a header-delimited parcel object. Field 1 is read as an int
 * code and fields 2 and 3 as strings; any other field id is skipped, so absent fields keep 0 or
 * null.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class ParcelCreator8 implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int objectHeader = ParcelReader.beginObjectHeader(parcel);
		int code = 0;
		String text = null;
		String extra = null;
		// Reads fields until the data position reaches the end position returned by
		// beginObjectHeader.
		while (parcel.dataPosition() < objectHeader) {
			int header = ParcelReader.readHeader(parcel);
			int fieldId = ParcelReader.getFieldId(header);
			if (fieldId != 1) {
				if (fieldId != 2) {
					if (fieldId != 3) {
						ParcelReader.skipUnknownField(parcel, header);
					} else {
						extra = ParcelReader.readString(parcel, header);
					}
				} else {
					text = ParcelReader.readString(parcel, header);
				}
			} else {
				code = ParcelReader.readInt(parcel, header);
			}
		}
		ParcelReader.finishObjectHeader(parcel, objectHeader);
		return new ParcelableAdInfo(code, text, extra);
	}

	/**
	 * The new array holds the requested number of null elements.
	 */
	@Override
	public final Object[] newArray(int size) {
		return new ParcelableAdInfo[size];
	}
}
