// Stand-in for the ad SDK's name/value safe parcel: the two strings
// ParcelCreator6 reads, written under the same ids (name 1, value 2).
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelValue extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelValue> CREATOR = new ParcelCreator6();
    public final String name;
    public final String value;

    public ParcelValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, name, false);
        SafeParcelWriter.writeString(parcel, 2, value, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
