/*
 * A Parcelable error that carries a message and a numeric code, written as safe-parcel fields 1
 * and 2 and rebuilt through StringIntParcelCreator.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import app.common.safeparcel.ParcelWriter;
import com.google.android.gms.common.util.Strings;

public final class ParcelableError extends AbstractSafeParcelable
{
	public static final Parcelable.Creator<ParcelableError> CREATOR = new StringIntParcelCreator();
	
	public final String message;
	
	public final int code;
	
	ParcelableError(String message, int code)
	{
		// A null message is stored as an empty string, so message is never null after
		// construction.
		this.message = (message == null ? "" : message);
		this.code = code;
	}
	
	public static ParcelableError fromThrowable(Throwable throwable)
	{
		ParcelableAdInfo adInfo = AdsException.toStatusFor(throwable);
		String str = adInfo.text;
		// Falls back to the status text from toStatusFor when the throwable's own message is empty
		// or whitespace; in both branches the code comes from that status.
		if (Strings.isEmptyOrWhitespace(throwable.getMessage())) {
			return new ParcelableError(str, adInfo.code);
		}
		return new ParcelableError(throwable.getMessage(), adInfo.code);
	}
	
	@Override
	public final void writeToParcel(Parcel parcel, int flags)
	{
		int k = ParcelWriter.beginHeader(parcel);
		ParcelWriter.writeString(parcel, 1, this.message, false);
		ParcelWriter.writeInt(parcel, 2, this.code);
		ParcelWriter.finishHeader(parcel, k);
	}
}
