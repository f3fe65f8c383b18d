// Stand-in for the ad SDK's ad request safe parcel with its ad unit: the
// four fields AdRequestDataCreator reads, written under the same ids.
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AdRequestData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdRequestData> CREATOR = new AdRequestDataCreator();
    public final String firstString;
    public final String secondString;
    public final AdSize adSize;
    public final AdRequestParcel adRequest;

    public AdRequestData(String firstString, String secondString, AdSize adSize, AdRequestParcel adRequest) {
        this.firstString = firstString;
        this.secondString = secondString;
        this.adSize = adSize;
        this.adRequest = adRequest;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, firstString, false);
        SafeParcelWriter.writeString(parcel, 2, secondString, false);
        SafeParcelWriter.writeParcelable(parcel, 3, adSize, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 4, adRequest, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
