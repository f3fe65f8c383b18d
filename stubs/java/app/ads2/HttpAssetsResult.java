package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

// Stand-in for the ad SDK's HTTP assets cache answer (not in the first commit): error flag and message, status, body, headers, not-modified flag and network time, written with the ids HttpAssetsResultCreator reads.
public final class HttpAssetsResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<HttpAssetsResult> CREATOR = new HttpAssetsResultCreator();
    public final boolean isError;
    public final String errorMessage;
    public final int statusCode;
    public final byte[] data;
    public final String[] headerNames;
    public final String[] headerValues;
    public final boolean notModified;
    public final long networkTimeMs;

    public HttpAssetsResult(boolean isError, String errorMessage, int statusCode, byte[] data, String[] headerNames, String[] headerValues, boolean notModified, long networkTimeMs) {
        this.isError = isError;
        this.errorMessage = errorMessage;
        this.statusCode = statusCode;
        this.data = data;
        this.headerNames = headerNames;
        this.headerValues = headerValues;
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int position = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeBoolean(dest, 1, this.isError);
        SafeParcelWriter.writeString(dest, 2, this.errorMessage, false);
        SafeParcelWriter.writeInt(dest, 3, this.statusCode);
        SafeParcelWriter.writeByteArray(dest, 4, this.data, false);
        SafeParcelWriter.writeStringArray(dest, 5, this.headerNames, false);
        SafeParcelWriter.writeStringArray(dest, 6, this.headerValues, false);
        SafeParcelWriter.writeBoolean(dest, 7, this.notModified);
        SafeParcelWriter.writeLong(dest, 8, this.networkTimeMs);
        SafeParcelWriter.finishObjectHeader(dest, position);
    }
}
