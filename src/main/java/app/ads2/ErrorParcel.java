/*
 * Holds an error code, message, subcode and version number as immutable fields of a parcelable;
 * writeToParcel writes them inside a header block, and CREATOR supplies the reading side.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ErrorParcel extends AbstractSafeParcelable
{	
	public static final Parcelable.Creator<ErrorParcel> CREATOR = new ErrorParcelCreator();
	
	public final int versionCode;
	
	public final int code;
	
	public final String message;
	
	public final int subcode;
	
	public ErrorParcel(int versionCode, int code, String message, int subcode)
	{
		this.versionCode = versionCode;
		this.code = code;
		this.message = message;
		this.subcode = subcode;
	}
	
	@Override 
	public final void writeToParcel(Parcel dest, int flags)
	{
		final int pos = app.common.safeparcel.ParcelWriter.beginHeader(dest);
		
		// Post-increment numbers code, message and subcode as fields 1, 2 and 3 in write order,
		// while versionCode keeps its own id 1000; reordering these lines renumbers the first
		// three.
		int p = 1;
		app.common.safeparcel.ParcelWriter.writeInt(dest, p++, code);
		app.common.safeparcel.ParcelWriter.writeString(dest, p++, message, false);
		app.common.safeparcel.ParcelWriter.writeInt(dest, p++, subcode);
		app.common.safeparcel.ParcelWriter.writeInt(dest, 1000, versionCode);
		// Gets the position beginHeader returned, so the block opened there is closed.
		app.common.safeparcel.ParcelWriter.finishHeader(dest, pos);
	}
}
