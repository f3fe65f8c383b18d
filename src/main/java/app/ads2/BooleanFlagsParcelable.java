/*
 * Carries three booleans across a Parcel in the SafeParcel format, with BooleanFlagsCreator
 * reading back what writeToParcel writes.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.ImageOptions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Parcelable holding three boolean options, written as fields 2, 3 and 4.
 */
public final class BooleanFlagsParcelable extends AbstractSafeParcelable {
	/**
	 * The creator reads fields back by the same ids, so ids here and in BooleanFlagsCreator must
	 * change together.
	 */
	public static final Parcelable.Creator<BooleanFlagsParcelable> CREATOR = new BooleanFlagsCreator();

	public final boolean flagA;
	public final boolean flagB;
	public final boolean flagC;

	public BooleanFlagsParcelable(boolean flagA, boolean flagB, boolean flagC) {
		this.flagA = flagA;
		this.flagB = flagB;
		this.flagC = flagC;
	}

	/**
	 * Maps start-muted to flagA, request-multiple-images to flagB and return-URLs-only to flagC.
	 */
	public BooleanFlagsParcelable(ImageOptions ImageOptions) {
		this(ImageOptions.getStartMuted(), ImageOptions.getRequestMultipleImages(), ImageOptions.getReturnUrlsOnly());
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// The header start is kept so that finishObjectHeader can fill in the length the reader
		// later uses as its end position.
		int start = SafeParcelWriter.beginObjectHeader(parcel);
		SafeParcelWriter.writeBoolean(parcel, 2, flagA);
		SafeParcelWriter.writeBoolean(parcel, 3, flagB);
		SafeParcelWriter.writeBoolean(parcel, 4, flagC);
		SafeParcelWriter.finishObjectHeader(parcel, start);
	}
}
