/*
 * Parcelable record of a code and two strings, written with numbered fields and read back by
 * ParcelCreator8.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import app.common.safeparcel.ParcelWriter;

public final class ParcelableAdInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableAdInfo> CREATOR = new ParcelCreator8();
    public final int code;
    public final String text;
    public final String extra;

    public ParcelableAdInfo(int code, String text, String extra) {
        this.code = code;
        this.text = text;
        this.extra = extra;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Field ids 1, 2 and 3 must match what ParcelCreator8 reads, and the header opened first
        // is closed by finishHeader only after all fields are written.
        int beginHeader = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.code);
        ParcelWriter.writeString(parcel, 2, this.text, false);
        ParcelWriter.writeString(parcel, 3, this.extra, false);
        ParcelWriter.finishHeader(parcel, beginHeader);
    }
}
