/*
 * Parcelable pair of an AdRequestParcel and a label. writeToParcel writes them as fields 2 and 3
 * inside one object header, and CREATOR, a ParcelCreator7, reads them back.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class LinkParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LinkParcelable> CREATOR = new ParcelCreator7();
    public final AdRequestParcel payload;
    public final String label;

    public LinkParcelable(AdRequestParcel payload, String label) {
        this.payload = payload;
        this.label = label;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        // n2 marks where the header starts and must be handed to endObjectHeader after the last
        // field is written.
        int n2 = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeParcelable(parcel, 2, this.payload, n, false);
        ParcelWriter.writeString(parcel, 3, this.label, false);
        ParcelWriter.endObjectHeader(parcel, n2);
    }
}
