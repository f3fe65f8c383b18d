/*
 * Safe-parcelable pair of ints that writeToParcel writes as fields 1 and 2 inside a header frame.
 * It can be built from two values directly or from a RequestConfiguration.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.RequestConfiguration;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import app.common.safeparcel.ParcelWriter;

public final class AdSizeParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdSizeParcel> CREATOR = new IntPairCreator();

    private final int width;

    private final int height;

    public AdSizeParcel(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public AdSizeParcel(RequestConfiguration configuration) {
        // Here width and height carry the configuration's child-directed treatment and
        // under-age-of-consent values.
        this.width = configuration.getChildDirectedTreatment();
        this.height = configuration.getUnderAgeOfConsent();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start position from beginHeader must be handed to finishHeader once both fields are
        // written.
        int startPos = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.width);
        ParcelWriter.writeInt(parcel, 2, this.height);
        ParcelWriter.finishHeader(parcel, startPos);
    }
}
