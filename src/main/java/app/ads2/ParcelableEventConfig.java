/*
 * Value holder with eight final fields that crosses process boundaries as a SafeParcelable. The
 * constructor stores the fields and writeToParcel writes them in numbered slots; CREATOR is the
 * factory Android uses to rebuild instances from a parcel.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ParcelableEventConfig
        extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableEventConfig> CREATOR = new HttpAssetsResultCreator();
    public final boolean sessionEnabled;
    public final String sessionId;
    public final int level;
    public final byte[] payload;
    public final String[] keys;
    public final String[] values;
    public final boolean reportOnly;
    public final long timestampMillis;

    ParcelableEventConfig(
            boolean paramBoolean1,
            String paramString,
            int paramInt1,
            byte[] paramArrayOfByte,
            String[] paramArrayOfString1,
            String[] paramArrayOfString2,
            boolean paramBoolean2,
            long paramLong) {
        sessionEnabled = paramBoolean1;
        sessionId = paramString;
        level = paramInt1;
        payload = paramArrayOfByte;
        keys = paramArrayOfString1;
        values = paramArrayOfString2;
        reportOnly = paramBoolean2;
        timestampMillis = paramLong;
    }

    /**
     * The incoming flags are not used. paramInt is reused to hold the header position, which
     * finishObjectHeader needs in order to fill in the total length once all fields are written.
     */
    public final void writeToParcel(Parcel paramParcel, int paramInt) {
        paramInt = SafeParcelWriter.beginObjectHeader(paramParcel);
        // Field ids 1 to 8 identify each value in the parcel, so changing an id or its type
        // changes the format that readers expect.
        SafeParcelWriter.writeBoolean(paramParcel, 1, sessionEnabled);
        // Passing false means a null string or array is left out instead of being written as an
        // explicit null.
        SafeParcelWriter.writeString(paramParcel, 2, sessionId, false);
        SafeParcelWriter.writeInt(paramParcel, 3, level);
        SafeParcelWriter.writeByteArray(paramParcel, 4, payload, false);
        SafeParcelWriter.writeStringArray(paramParcel, 5, keys, false);
        SafeParcelWriter.writeStringArray(paramParcel, 6, values, false);
        SafeParcelWriter.writeBoolean(paramParcel, 7, reportOnly);
        SafeParcelWriter.writeLong(paramParcel, 8, timestampMillis);
        SafeParcelWriter.finishObjectHeader(paramParcel, paramInt);
    }
}
